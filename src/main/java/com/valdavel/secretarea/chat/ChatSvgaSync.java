/*
 * Fetches the friend list and the SVGA animation files from the server. syncFriends parses the
 * friend JSON on the main thread, stores a non-empty result in the friend DAO and the in-memory
 * cache, and then hands a list to the caller. loadSvgas asks for a full or an incremental file
 * list, depending on whether the local svga directory already holds files. downloadSvgas then
 * downloads each entry that is new, stale or missing, records versions in shared preferences, and
 * unpacks zips. Every file name and zip entry is first checked, by canonical path, to resolve
 * inside that directory.
 */
package com.valdavel.secretarea.chat;

import com.alibaba.fastjson.JSON;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.MainApplication;
import com.valdavel.secretarea.api.ChatFriendListRequest;
import com.valdavel.secretarea.api.GiftSendApi;
import com.valdavel.secretarea.bean.SVGABean;
import com.valdavel.secretarea.utils.ResumableDownloader;
import com.valdavel.secretarea.utils.ZipUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChatSvgaSync {
    /**
     * Computed once when the class loads, so the application context must already exist before any
     * member of this class is touched.
     */
    public static String svgaDir = MainApplication.getAppContext().getExternalFilesDir("Documents").getAbsolutePath() + File.separator + "svga_all";

    /**
     * 同步好友列表
     */
    public static void syncFriends(ResultCallback<List<FriendBean>> resultCallback) {
        ServiceFactory.getInstance().getService(ChatFriendListRequest.class)
                .getFriendList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        parseFriends(s);
                    }

                    public void parseFriends(String s) {
                        // An empty or null result skips both stores, but the callback below still
                        // runs.
                        List<FriendBean> friendBeans = JSON.parseArray(s, FriendBean.class);
                        if (!CollectionUtils.isEmpty(friendBeans)) {
                            FriendDao.getInstance().putAll(friendBeans);
                            FriendCache.getInstance().cacheAll(friendBeans);
                        }
                        // The string is parsed a second time, so the caller gets a list object
                        // separate from the one just handed to the DAO and cache.
                        resultCallback.OnSuccess(JSON.parseArray(s, FriendBean.class));
                    }

                    @Override
                    public void onFault(NetException e) {
                        // On a network failure the caller receives only the exception's message.
                        resultCallback.OnFail(e.getMessage());
                    }
                });
    }

    /**
     * 加载动画url，然后动画
     */
    public static void loadSvgas() {
        File file = new File(svgaDir);
        // The directory must exist and contain at least one entry for an incremental request
        // (false); otherwise everything is requested (true).
        if (file.exists() && file.list().length != 0) {
            downloadSvgas(false);
        } else {
            downloadSvgas(true);
        }
    }

    public static void downloadSvgas(boolean isAllDownload) {
        // The response is handled on the computation scheduler, so the loop and the download
        // requests below never run on the main thread.
        ServiceFactory.getInstance().getService(GiftSendApi.class)
                .getGiftSvga(isAllDownload)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new NetResultObserver<List<SVGABean>>() {
                    @Override
                    public void onSuccess(List<SVGABean> svgaBeans) {
                        handleSvgas(svgaBeans);
                    }

                    public void handleSvgas(List<SVGABean> svgaBeans) {
                        // An empty list from the server does nothing.
                        if (svgaBeans.size() > 0) {
                            try {
                                for(SVGABean bean : svgaBeans){
                                    String url = bean.getSvgaUrl();
                                    String fileName = bean.getSvgaName();
                                    // A name that escapes the directory is skipped. For example,
                                    // "../x.svga" resolves to a sibling of svga_all and fails the
                                    // check.
                                    if (!isInside(new File(svgaDir), fileName)) {
                                        continue;
                                    }
                                    // skip files that are already present with the current version
                                    if(isAllDownload || !bean.getSvgaVersion().equals(SpUtil.getString2(fileName))
                                            || !new File(svgaDir + File.separator + fileName).exists()){
                                        // In full mode every file is downloaded. Otherwise a file
                                        // is downloaded when the server version differs from the
                                        // one stored under its name, or when the file is absent.
                                        // The last argument passes whether the stored version
                                        // matches.
                                        ResumableDownloader.getInstance().download(url, fileName
                                                , new ResumableDownloader.DownloadListener() {
                                                    @Override
                                                    public void onComplete(String dir, String fileName) {
                                                        // A zip is extracted into the same directory only
                                                        // when all of its entries pass the containment
                                                        // check. Only non-zip files have their version
                                                        // recorded.
                                                        if(fileName.endsWith(".zip")){
                                                            File zip = new File(dir + File.separator + fileName);
                                                            if (entriesInside(zip, dir)) {
                                                                ZipUtils.unzip(zip, dir);
                                                            }
                                                        }else{
                                                            SpUtil.putString2(fileName, bean.getSvgaVersion());
                                                        }
                                                    }
                                                }, bean.getSvgaVersion().equals(SpUtil.getString2(fileName)));
                                    }

                                }
                            } catch (Exception e) {
                                // Any exception, including an IOException from isInside, abandons
                                // the remaining beans in the list.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored; no retry is scheduled here.
                    @Override
                    public void onFault(NetException e) {
                    }
                });
    }

    private static boolean isInside(File base, String name) throws IOException {
        // The trailing separator stops a sibling such as "svga_all2" from passing a plain prefix
        // test. It also means a name resolving to the directory itself, such as ".", returns
        // false.
        String basePath = base.getCanonicalPath() + File.separator;
        return new File(base, name).getCanonicalPath().startsWith(basePath);
    }

    /**
     * Returns false as soon as one entry name escapes dir. It also returns false when the zip
     * cannot be opened or read, so that archive is not unpacked.
     */
    private static boolean entriesInside(File zip, String dir) {
        File base = new File(dir);
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (!isInside(base, entries.nextElement().getName())) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
