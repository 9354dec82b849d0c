/*
 * Holds one installed app's details, set once in the constructor and read through getters; only
 * the icon can be replaced later. getSizeText measures the APK at the source path on every call
 * and formats the size. The two time getters pass the stored times to DateUtil.format.
 */
package com.renmerel.kit.activity.app.b;

import android.graphics.drawable.Drawable;

import com.renmerel.kit.library.util.DateUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * 应用程序信息的承载类
 *
 */
public class AppInfo implements Serializable {

    /**
     * 1kb = 1024b
     */
    private static final int UNIT = 1024;
    /**
     * A float divisor makes the remainders below produce fractions instead of the results of
     * integer division.
     */
    private static final float UNIT_FLOAT = 1024.0F;

    /**
     * app名
     */
    private String name;

    /**
     * 包名
     */
    private String pkgName;

    /**
     * 版本号
     */
    private String version;

    /**
     * 源路径
     */
    private String source;

    /**
     * 数据路径
     */
    private String data;

    /**
     * 图标
     */
    private Drawable icon;

    /**
     * 是否为系统应用
     */
    private Boolean system;

    /**
     * 第一次安装时间
     */
    private Long firstInstallTime;

    /**
     * 最后一次更新时间
     */
    private Long updateInstallTime;

    /**
     * The primitive times are boxed into the Long fields, so they are never null when an object is
     * built through this constructor.
     */
    public AppInfo(String name, String pkgName, String version, String source, String data, Drawable icon, Boolean system, long firstInstallTime, long updateInstallTime) {
        this.name = name;
        this.pkgName = pkgName;
        this.version = version;
        this.source = source;
        this.data = data;
        this.icon = icon;
        this.system = system;
        this.firstInstallTime = firstInstallTime;
        this.updateInstallTime = updateInstallTime;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getVersion() {
        return version;
    }

    public String getSource() {
        return source;
    }

    public String getData() {
        return data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Boolean getSystem() {
        return system;
    }

    /**
     * 算出精确的应用程序apk文件大小格式化后的值，使用字节单位（byte）、千字节单位（kb）、兆字节单位（Mb）
     */
    public String getSizeText() {
        // File.length() returns 0 when the path does not exist or cannot be read, so a missing APK
        // falls into the first branch and gives 0.00byte.
        File file = new File(source);
        String sizeText;
        //获得应用的size
        long size = file.length();
        //小于1kb
        if (size <= Math.pow(UNIT, 1)) {
            //默认精确到两位小数点
            sizeText = String.format(Locale.getDefault(), "%.2f", (float) size) + "byte";
        } else if (size <= Math.pow(UNIT, 2)) {
            //小于1Mb
            long sizeD = (long) Math.floor(size / UNIT);
            // Whole units of 1024 plus the remainder as a fraction: 1536 bytes gives 1 + 512/1024
            // = 1.50kb. A size of exactly 1,048,576 stays in this branch and reads 1024.00kb.
            float sizeF = sizeD + size % UNIT / UNIT_FLOAT;
            sizeText = String.format(Locale.getDefault(), "%.2f", sizeF) + "kb";
        } else {
            long sizeD = size / (UNIT * UNIT);
            // The same split with units of 1024*1024: 3,670,016 bytes gives 3 + 524,288/1,048,576
            // = 3.50Mb. The default locale picks the decimal separator, so some devices show a
            // comma.
            float sizeF = sizeD + size % (UNIT * UNIT) * 1.0F / (UNIT * UNIT);
            sizeText = String.format(Locale.getDefault(), "%.2f", sizeF) + "Mb";
        }
        return sizeText;
    }

    public String getFirstInstallTimeText() {
        return DateUtil.format(firstInstallTime);
    }

    public String getUpdateInstallTimeText() {
        return DateUtil.format(updateInstallTime);
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "name='" + name + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", version='" + version + '\'' +
                ", source='" + source + '\'' +
                ", data='" + data + '\'' +
                ", icon=" + icon +
                ", system=" + system +
                ", firstInstallTime=" + firstInstallTime +
                ", updateInstallTime=" + updateInstallTime +
                '}';
    }
}
