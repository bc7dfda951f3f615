/*
 * Response holding one objBean, which groups a child question code with a test result id and a
 * test status. The outer class only stores and returns that object, which stays null until setObj
 * runs.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class CheckoutAnsweringResponse extends BaseResponseMode {
    private objBean obj;

    public objBean getObj() {
        return obj;
    }

    public void setObj(objBean obj) {
        this.obj = obj;
    }

   /**
    * objBean is a non-static inner class, so building one directly needs an enclosing instance, as
    * in response.new objBean().
    */
   public class objBean{
        String childQuestionCode;
        int testResultId;
        int testStatus;

        /**
         * The accessors are spelled getChildQusetionCode and setChildQusetionCode while the field
         * is childQuestionCode, so callers must use those exact method names.
         */
        public String getChildQusetionCode() {
            return childQuestionCode;
        }

        public void setChildQusetionCode(String childQuestionCode) {
            this.childQuestionCode = childQuestionCode;
        }

       public int getTestStatus() {
           return testStatus;
       }

       public void setTestStatus(int testStatus) {
           this.testStatus = testStatus;
       }

       public int getTestResultId() {
           return testResultId;
       }

       public void setTestResultId(int testResultId) {
           this.testResultId = testResultId;
       }
    }

}
