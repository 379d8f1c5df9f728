package ui.airports;

/**
 * 整数配置类
 * 没有字段和其他方法
 */
public class IntConfig {

    /**
     * 构造函数
     * 
     * @param value 未使用
     */
    public IntConfig(int value) {
    }
}
