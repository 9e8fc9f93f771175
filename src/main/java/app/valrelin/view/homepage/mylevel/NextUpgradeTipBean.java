/*
 * A serializable bean with no fields beyond its serialization version number.
 */
package app.valrelin.view.homepage.mylevel;

import java.io.Serializable;

/**
 * 下一等级的升级提示
 */
public class NextUpgradeTipBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
