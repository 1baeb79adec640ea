/*
 * Maps a screen width to a fixed value chosen by width band.
 */
package com.jalvedex.util;

/**
 * 屏幕适配工具类
 *
 */
public class ScreenUtil {
    /**
     * 根据传入的屏幕尺寸返回对应的适配值
     */
    public static int getScreenValue(int screenWidth) {
        // Under 320 gives 55, 320–479 gives 25, 480–539 gives 30, 540–719 gives 35, 720–1079
        // gives 40, and 1080 or more gives 65.
        int beishu = 55;
        // Each band includes its lower bound and excludes its upper one, so exactly 480 gives 30
        // and 479 gives 25.
        if (320 <= screenWidth && screenWidth < 480) {
            beishu = 25;
        }else if (480 <= screenWidth && screenWidth < 540) {
            beishu = 30;
        }else if (540 <= screenWidth && screenWidth < 720) {
            beishu = 35;
        }else if (720 <= screenWidth && screenWidth < 1080) {
            beishu = 40;
        }else if (1080 <= screenWidth) {
            if (screenWidth > 55){
                beishu = 65;
            }else {
                beishu = 0;
            }
        }
        return beishu;
    }
}
