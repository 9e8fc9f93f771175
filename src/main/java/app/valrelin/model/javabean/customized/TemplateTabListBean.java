/*
 * Holds a list of tabs. Each tab pairs a template id with a tab name, both strings, and neither
 * class here assigns its fields.
 */
package app.valrelin.model.javabean.customized;

import java.util.List;

/**
 * 自定义首页的tab列表，每个tab对应一个模板
 */
public class TemplateTabListBean {
    private List<TabListBean> templateTabList;

    public List<TabListBean> getTemplateTabList() {
        return templateTabList;
    }

    public static class TabListBean {
        private String templateId;
        private String tabName;

        public String getTemplateId() {
            return templateId;
        }

        public String getTabName() {
            return tabName;
        }
    }
}
