/*
 * Generated holder exposing one permission name string under the nested permission class.
 */
package com.calbedor.plugin.videoplayer;

/**
 * 自动生成Manifest.java文件.请勿手动修改。
 */
public final class Manifest {
    public static final class permission {
        public static final String getui = "getui.permission.GetuiService.autohome.getui";
    }
}
