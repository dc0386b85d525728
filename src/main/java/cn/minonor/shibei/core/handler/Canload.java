package cn.minonor.shibei.core.handler;

/**
 * A module loaded by class name; tryLoad answers whether it is ready.
 */
public interface Canload {

    boolean tryLoad();
}
