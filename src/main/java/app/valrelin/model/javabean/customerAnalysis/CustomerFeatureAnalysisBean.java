package app.valrelin.model.javabean.customerAnalysis;

/**
 * 顾客特征分析 (its fields are read by no screen yet)
 */
public class CustomerFeatureAnalysisBean {
}
