/*
 * An immutable holder for an asset path, which the list adapters open relative to the assets root.
 */
package com.elnono.allinonephoto.bean;

/**
 * One item of an asset list: the path of the asset.
 */
public class DataModelBean {
    private final String path;

    public DataModelBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
