/*
 * Holds process-wide setup and the data that screens share. onCreate stores the instance, starts
 * push and configures the image loader once, and the static getters and setters then serve every
 * screen. The region, industry and job lists live only in static fields and are lost when the
 * process ends. Search keywords pass through readSearchHistory as one JSON array string in a
 * private preferences file. Each search-history method reaches that file through instance, so it
 * works only after onCreate has run.
 */
package com.telvador.yuntu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telvador.yuntu.model.Industry;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.model.Question;
import com.telvador.yuntu.model.Region;
import com.telvador.yuntu.model.WantJob;
import com.telvador.yuntu.util.ScreenUtils;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化图片加载和推送，并保存各页面共用的数据。
 * 省市区、行业、职位类别和实习计划列表只存在内存中，由加载它们的页面保存，之后的页面从这里取；
 * 搜索历史保存在 SharedPreferences 中，重启后仍在。
 */
public class MyApplication extends Application {

    /**
     * The file name and key under which the whole history is kept as one JSON array string, for
     * example ["java","android"].
     */
    private static final String SEARCH_HISTORY_PREFERENCES = "search_history";
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";

    /**
     * Set in onCreate and used as the Context for the search-history preferences; it is null
     * before onCreate.
     */
    private static MyApplication instance;

    /** 用户信息已修改，互动页再次显示时需要重新加载 */
    public static boolean isUpdateUserInfo = false;

    /**
     * Each list starts empty rather than null, so a getter called before any screen has saved data
     * returns an empty list. A save stores the caller's own list object, so later edits the caller
     * makes to it also show up here.
     */
    private static List<Region> regionList = new ArrayList<Region>();
    private static List<Industry> industryList = new ArrayList<Industry>();
    private static List<WantJob> wantJobList = new ArrayList<WantJob>();
    private static List<PracticePlan> practiceList = new ArrayList<PracticePlan>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        // The loader is configured here, before any screen asks it to display an image.
        initImageLoader(this);
    }

    private static void initImageLoader(Context context) {
        // The priority is NORM_PRIORITY - 2, which is 5 - 2 = 3, below the UI thread. LIFO order
        // loads the most recently requested image first, which suits fast scrolling lists. The
        // disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes in files with MD5 names, and memory
        // keeps only one size of each image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 默认的 FinalBitmap，用于按地址显示图片。
     */
    public static FinalBitmap getDefaultFinalBitmap(Context context) {
        return FinalBitmap.create(context);
    }

    /**
     * 圆角图片的显示参数：圆角半径 roundDp（dp），加载中、地址为空和加载失败时都显示 defaultImage，
     * 缓存到内存和磁盘。
     */
    public static DisplayImageOptions getDisplayImageOptions(Context context, int roundDp, int defaultImage) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses, and it drops
        // transparency. The corner radius is converted from dp to pixels for the current screen.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dpToPxInt(context, roundDp)))
                .build();
    }

    /** 省市区列表（ChooseProvinceActivity 加载后保存） */
    public static List<Region> getAllRegionList() {
        return regionList;
    }

    public static void saveRegionList(List<Region> regions) {
        regionList = regions;
    }

    /** 行业列表（IndustryParentActivity 加载后保存） */
    public static List<Industry> getAllIndustryList() {
        return industryList;
    }

    public static void saveIndustryList(List<Industry> industries) {
        industryList = industries;
    }

    /** 职位类别列表（WantJobParentActivity、EditPracticeActivity 加载后保存） */
    public static List<WantJob> getAllWantJobList() {
        return wantJobList;
    }

    public static void saveWantJobList(List<WantJob> wantJobs) {
        wantJobList = wantJobs;
    }

    /** 登录时保存学生的实习计划列表 */
    public static void savePracticeList(List<PracticePlan> practicePlans) {
        practiceList = practicePlans;
    }

    /**
     * 搜索历史，最近一次搜索在最前；每条只有 questionTitle。没有历史时返回空列表。
     */
    public static List<Question> getAllSearchHistory() {
        // The result keeps the stored order, which puts the newest keyword first.
        List<Question> history = new ArrayList<Question>();
        for (String keyword : readSearchHistory()) {
            history.add(new Question(keyword));
        }
        return history;
    }

    /**
     * 保存一条搜索历史，放在最前；已有相同的关键字时移到最前，不重复保存。
     */
    public static void saveSearchHistory(String keyword) {
        // For example, with ["java","android"] stored, saving "android" removes it and puts it in
        // front, giving ["android","java"]. Saving "kotlin" then gives
        // ["kotlin","android","java"]. The list has no length limit, and commit writes
        // synchronously before this method returns.
        List<String> keywords = readSearchHistory();
        keywords.remove(keyword);
        keywords.add(0, keyword);
        JSONArray array = new JSONArray();
        for (String item : keywords) {
            array.put(item);
        }
        getSearchHistoryPreferences().edit().putString(KEY_SEARCH_HISTORY, array.toString()).commit();
    }

    public static void deleteAllSearchHistory() {
        // With the key removed, readSearchHistory gets null and returns an empty list.
        getSearchHistoryPreferences().edit().remove(KEY_SEARCH_HISTORY).commit();
    }

    private static List<String> readSearchHistory() {
        List<String> keywords = new ArrayList<String>();
        // A missing key gives null and so an empty list. Text that fails to parse is printed, and
        // the keywords read before the failure are returned, so a bad value never throws to
        // callers; the next save overwrites it.
        String stored = getSearchHistoryPreferences().getString(KEY_SEARCH_HISTORY, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    keywords.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keywords;
    }

    private static SharedPreferences getSearchHistoryPreferences() {
        return instance.getSharedPreferences(SEARCH_HISTORY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
