/*
 * Joins customer tag names into one line separated by "、", returning an empty string for a null or
 * empty list.
 */
package app.valrelin.presenter.customer;

import app.valrelin.model.javabean.customer.CustomerTagBean;

import java.util.List;

public class CustomerTagFormatter {

    /**
     * 将标签拼装为单行字符串
     */
    public static String joinTagNames(List<CustomerTagBean> tagBeans) {
        String needDisplayInfo = "";
        if (tagBeans != null && tagBeans.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (CustomerTagBean info : tagBeans) {
                // Every name, the last included, gets a trailing separator, and the one-character
                // separator is cut off below. Tags "a" and "b" therefore give "a、b".
                sb.append(info.getTagName()).append("、");
            }
            needDisplayInfo = sb.subSequence(0, sb.length() - 1).toString();
        }
        return needDisplayInfo;
    }
}
