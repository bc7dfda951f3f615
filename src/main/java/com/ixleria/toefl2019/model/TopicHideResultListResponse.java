/*
 * Declares no fields or methods of its own; it carries only what it inherits from
 * BaseResponseMode.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class TopicHideResultListResponse extends BaseResponseMode {
}
