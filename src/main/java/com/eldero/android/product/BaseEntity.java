package com.eldero.android.product;

/**
 * 实体类（xUtils 数据库表、接口数据）的共同父类。
 */
public class BaseEntity {
}
