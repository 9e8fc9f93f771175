package app.valrelin.util;

import app.valrelin.model.javabean.customer.CustomerBean;

import java.util.Comparator;

/**
 * Orders customers by the first letter of their name's pinyin (namePy), A to Z, with "#" (no
 * letter) last.
 */
public class CustomerPyComparator implements Comparator<CustomerBean> {

    @Override
    public int compare(CustomerBean a, CustomerBean b) {
        boolean aNone = "#".equals(a.getNamePy());
        boolean bNone = "#".equals(b.getNamePy());
        if (aNone || bNone) {
            return Boolean.compare(aNone, bNone);
        }
        return a.getNamePy().compareTo(b.getNamePy());
    }
}
