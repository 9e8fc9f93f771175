/*
 * Holds one template id as a string. It has a getter only and is null until filled.
 */
package app.valrelin.model.javabean.customized;

/**
 * 主页的布局类型：自定义首页的模板id
 */
public class CustomerLayoutTypeBean {
    private String homeTemplateId;

    public String getHomeTemplateId() {
        return homeTemplateId;
    }
}
