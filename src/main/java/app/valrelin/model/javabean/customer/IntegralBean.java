/*
 * Getter-only outer bean with a static nested Integral row. The available points and each row's
 * title, time and point count are strings, so sums need parsing. The available figure is not
 * computed from the list.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

/**
 * A customer's points: those available now and one page of the points records.
 */
public class IntegralBean {

    private String availablePoint;
    private List<Integral> pointDetailList;

    public String getAvailablePoint() {
        return availablePoint;
    }

    public List<Integral> getPointDetailList() {
        return pointDetailList;
    }

    /**
     * Static, so rows can be created without an outer IntegralBean instance.
     */
    public static class Integral {
        private String title;
        private String created;
        private String pointNum;

        public String getTitle() {
            return title;
        }

        public String getCreated() {
            return created;
        }

        public String getPointNum() {
            return pointNum;
        }
    }
}
