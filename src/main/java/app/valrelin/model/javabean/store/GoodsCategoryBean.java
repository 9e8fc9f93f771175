/*
 * Holds a category tree as nested lists: a list of FirstLevel entries, each with an id, a name and
 * its own list of SecondLevel entries. ThirdLevel is not linked from either of those; it carries a
 * secondLevelIds string next to its own id and name. Every list is stored as given and is null
 * until set, so code walking the tree has to check each level for null.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class GoodsCategoryBean {

    private List<FirstLevel> firstLevelList;

    public List<FirstLevel> getFirstLevelList() {
        return firstLevelList;
    }

    public void setFirstLevelList(List<FirstLevel> firstLevelList) {
        this.firstLevelList = firstLevelList;
    }

    /**
     * One top-level entry; secondLevelList holds its children in the order they were set, and the
     * setter keeps that list itself rather than a copy.
     */
    public static class FirstLevel {

        private String firstLevelId;
        private String firstLevelName;
        private List<SecondLevel> secondLevelList;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public void setFirstLevelName(String firstLevelName) {
            this.firstLevelName = firstLevelName;
        }

        public List<SecondLevel> getSecondLevelList() {
            return secondLevelList;
        }

        public void setSecondLevelList(List<SecondLevel> secondLevelList) {
            this.secondLevelList = secondLevelList;
        }
    }

    /**
     * A second-level entry with just a string id and name and no link back to its FirstLevel, so
     * its parent is known only from the list that holds it.
     */
    public static class SecondLevel {

        private String secondLevelId;
        private String secondLevelName;

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }
    }

    public static class ThirdLevel {

        /**
         * secondLevelIds is one plain String with no parsing here; any structure inside it is left
         * to the code that reads it.
         */
        private String secondLevelIds;
        private String thirdLevelId;
        private String thirdLevelName;

        public String getSecondLevelIds() {
            return secondLevelIds;
        }

        public void setSecondLevelIds(String secondLevelIds) {
            this.secondLevelIds = secondLevelIds;
        }

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public void setThirdLevelId(String thirdLevelId) {
            this.thirdLevelId = thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public void setThirdLevelName(String thirdLevelName) {
            this.thirdLevelName = thirdLevelName;
        }
    }
}
