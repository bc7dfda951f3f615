/*
 * Receives issues found by Matrix plugins and first runs the default handling from
 * DefaultPluginListener. It then writes each issue to the Matrix error log.
 */
package com.ixleria.toefl2019;

import android.content.Context;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.matrix.util.MatrixLog;

public class MatrixPluginListener extends DefaultPluginListener {
    public MatrixPluginListener(Context context) {
        super(context);
    }

    @Override
    public void onReportIssue(Issue issue) {
        AppMethodBeat.i(57349);
        super.onReportIssue(issue);
        MatrixLog.e("Matrix.TestPluginListener", issue.toString());
        AppMethodBeat.o(57349);
    }
}
