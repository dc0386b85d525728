package cn.minonor.shibei.data.entity;

/**
 * A task in a user's list of tasks.
 */
public class NewsListEntity extends TaskDetail {
}
