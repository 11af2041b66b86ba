/*
 * Lowercases the device model and returns true only when it exactly matches one of six hard-coded
 * model names; otherwise the local flag b is returned, which is always false.
 */
package com.hi.pejvv.util;

public class SystemModel {

    public static boolean isSystemModelWebView() {
        boolean b = false;

        String systemModel = StringUtils.replaceEmpty(SystemUtils.getSystemModel()).toLowerCase();
        if (systemModel.equals("oppor7") || systemModel.equals("oppoa57") || systemModel.equals("mk260")
                || systemModel.equals("redminote3") || systemModel.equals("chm-tl00") || systemModel.equals("gt-n7102")) {
            return true;
        }

        return b;
    }

}
