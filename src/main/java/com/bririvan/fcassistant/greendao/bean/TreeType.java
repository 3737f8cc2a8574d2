package com.bririvan.fcassistant.greendao.bean;

import java.util.Objects;

// 实现 Comparable 接口以支持按树种名称排序
public class TreeType implements Comparable<TreeType> {
    private Long id;

    private String tree_name;

    public String getTree_name() {
        return this.tree_name;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TreeType(Long id, String tree_name) {
        this.id = id;
        this.tree_name = tree_name;
    }

    public TreeType() {
    }

    /**
     * Equality uses tree_name only and ignores id, in line with hashCode and compareTo. A TreeType
     * argument with a null name throws NullPointerException; other types fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o!=null && o instanceof TreeType){
            TreeType obj = ((TreeType) o);
            if(obj.getTree_name().equals(this.getTree_name()))  {
                return true;
            }else {
                return false;
            }

        }
        return super.equals(o);
    }

    // 重写 hashCode 方法
    @Override
    public int hashCode() {
        // 一个 Object 系列的对象使用 Objects.hash() 获取一个哈希值
        // 内置的 Objects.hash() 将每个输入的参数作为一个对象来对待，通过对象的 hash 值计算出最终的 hash 值
        return Objects.hash(tree_name);
    }


    // 这个方法主要基于 *特征属性* 进行排序
    @Override
    public int compareTo(TreeType o) {
        // 对 null 进行排序的方法
        if (o == null) return 1; // 这里假设 null 放在后面
        // Throws NullPointerException if either name is null; the order is plain String order, not
        // locale collation.
        return tree_name.compareTo(o.tree_name);
    }
}
