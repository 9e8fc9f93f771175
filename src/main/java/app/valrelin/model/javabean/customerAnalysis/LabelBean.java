package app.valrelin.model.javabean.customerAnalysis;

/**
 * 顾客标签 (its fields are read by no screen yet)
 */
public class LabelBean {
}
