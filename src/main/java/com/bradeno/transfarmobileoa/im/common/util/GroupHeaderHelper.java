/*
 * Builds a team's icon from up to four of its members and sets it on the team. createTeamIconFile
 * queries the member list, and callbackSuccess collects each member's avatar URL, the last
 * character of the name and the gender, then loads the avatars through Glide. After the last load
 * finishes, composeAndUpload draws a 160-pixel square collage of avatars or coloured letter tiles,
 * writes it as a JPEG to external storage, uploads it through NosService and stores the returned
 * URL in the team's ICON field. The counters notEmptyUrlCount and count are instance state shared
 * with the asynchronous Glide callbacks, and each build resets them.
 */
package com.bradeno.transfarmobileoa.im.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.common.util.groupheader.TeamHeaderBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GroupHeaderHelper {

    //图片路径
    public static final String TEMP_HEADER_FILE_PATH = Environment.getExternalStorageDirectory().getPath();
    //画布尺寸
    private static final int CANVAS_SIZE = 160;
    //调整尺寸
    private static final int ADJUST_SIZE = 20;
    //创建群默认最多拿4个成员头像
    private static final int MAX_HEADER_COUNT = 4;
    //表示不为空的imgUrl
    private int notEmptyUrlCount = 0;
    //已加载完成的头像计数
    private int count ;

    private Context mContext;
    private UpdataHeaderFileCallBack mCallBack;

    /**
     * The context is used for Glide loads and toasts. callBack may be null, in which case
     * completion is not reported.
     */
    public GroupHeaderHelper(Context context,UpdataHeaderFileCallBack callBack){
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * 根据群id创建群头像
     */
    public void createTeamIconFile(final String teamId) {
        // On a failure or exception no icon is made and mCallBack is called at once.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                // Passes on the member list in the order the SDK returns it, so the first members
                // in that list are the ones shown.
                callbackSuccess(param,teamId);
            }

            @Override
            public void onFailed(int code) {
                onUpdateDone();
            }

            @Override
            public void onException(Throwable exception) {
                onUpdateDone();
            }
        });

    }

    /**
     * Builds one TeamHeaderBean per chosen member, then starts the avatar loads. Composition runs
     * either here, when no member has an avatar URL, or in the Glide callback that finishes last.
     */
    private void callbackSuccess(List<TeamMember > param,final String teamid) {



        // Takes at most the first four members, e.g. a 7-member team gives 4 and a 3-member team
        // gives 3.
        int maxCount = param.size() > MAX_HEADER_COUNT ?MAX_HEADER_COUNT :param.size();


        final List<TeamHeaderBean > beanList = new ArrayList<>();
        // Reset before counting because the field keeps its value from any earlier call on this
        // instance.
        notEmptyUrlCount = 0;

        for (int i = 0;i<maxCount;i++){

            // Null when the UI kit's user-info provider knows nothing of the account.
            String url = getBuddyAvatar(param.get(i).getAccount());
            if(!TextUtils.isEmpty(url)){
                notEmptyUrlCount++;
            }

            String name = getUserName(param.get(i).getAccount());
            if(!TextUtils.isEmpty(name)){
                // Keeps only the last character for the letter tile, e.g. "ABC" becomes "C".
                name = name.substring(name.length() - 1);
            }

            // The bitmap starts as null and only a successful Glide load fills it. addBitmap draws
            // a coloured tile for any bean whose bitmap is still null.
            TeamHeaderBean bean = new TeamHeaderBean(name,null,getUserGender(param.get(i).getAccount()));
            bean.setImgUrl(url);
            beanList.add(bean);

            if(beanList.size() >= MAX_HEADER_COUNT){
                break;
            }

        }

        // Reset so the completion check in the callbacks counts only the loads of this build.
        count = 0;
        // Without any avatar the icon is made of letter tiles at once.
        if (notEmptyUrlCount == 0) {
            composeAndUpload(beanList, teamid);
        }
        for (int i=0;i< beanList.size();i++){
            // Captured so that the asynchronous callback writes into the bean at the same index,
            // which keeps each bitmap in the slot whose rectangles addBitmap uses.
            final int finalI = i;
            // Members without a URL are never loaded and keep a null bitmap.
            if(!TextUtils.isEmpty(beanList.get(i).getImgUrl())){
                // asBitmap delivers a decoded Bitmap to the SimpleTarget, and its callbacks may
                // fire after this method has returned.
                Glide.with(getContext()).load(beanList.get(i).getImgUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //回调是异步的，所有头像加载完成后再合成并上传
                        count++;
                        beanList.get(finalI).setBitmap(resource);

                        // Composes once the number of finished loads equals the number of
                        // non-empty URLs.
                        if(count == notEmptyUrlCount){
                            composeAndUpload(beanList, teamid);
                        }


                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed avatar keeps its letter tile and still counts as finished.
                        count++;
                        if (count == notEmptyUrlCount) {
                            composeAndUpload(beanList, teamid);
                        }
                    }
                });
            }

        }

    }


    /**
     * Any exception from drawing or writing the file skips the upload and reports completion
     * through onUpdateDone. On success the upload step handles the rest of the flow.
     */
    private void composeAndUpload(List<TeamHeaderBean> beanList, String teamid) {
        try {
            // The file name is fixed, so each build overwrites the previous temporary icon in the
            // external storage root.
            File file = saveFile(addBitmap(beanList), TEMP_HEADER_FILE_PATH, "imgrouptempheader.jpg");
            upLoadTeamIconFile(file, teamid);
        } catch (Exception e) {
            e.printStackTrace();
            onUpdateDone();
        }
    }

    /**
     * Creates the directory if it is missing, writes the bitmap as a JPEG at quality 80 and
     * returns the file for uploading. Write errors reach composeAndUpload as an IOException.
     */
    private File saveFile(Bitmap bitmap,String path,String imageName) throws IOException {

        File file;

        file   = new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        file = new File(path, imageName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return file;
    }


    /**
     * 将成员头像合成为一张群头像
     */
    private Bitmap addBitmap(List<TeamHeaderBean > beanList) throws Exception {

        // create a bitmap for the result
        Bitmap bitmap = Bitmap.createBitmap(CANVAS_SIZE, CANVAS_SIZE,
                Bitmap.Config.ARGB_8888);
        // create a canvas to draw user icon into the bitmap area
        Canvas canvas = new Canvas(bitmap);

        // All four lists are indexed by the bean's position, so bean i is drawn into destination
        // rectangle i with text anchor i.
        List<Rect > desRectList = getDesRectList(beanList.size());
        // Source rectangles are read only for beans that have a bitmap.
        List<Rect > srcRectList = getSrcRectList(beanList.size(),beanList);
        List<Integer> xList = getTextOffsetX(beanList.size());
        List<Integer> yList = getTextOffsetY(beanList.size());

        // White shows through the 2-pixel gaps that the destination rectangles leave between
        // tiles.
        canvas.drawColor(Color.WHITE);
        for (int i=0 ;i<beanList.size();i++) {
            if(beanList.get(i).getBitmap()!=null){
                // The source crop is scaled into the destination tile, and a null Paint draws with
                // default settings.
                canvas.drawBitmap(beanList.get(i).getBitmap(),  srcRectList.get(i), desRectList.get(i), null);
            }else{
                Paint paint = new Paint();
                // The tile is blue by default and orange for female members. An unknown or null
                // gender keeps the blue.
                paint.setColor(Color.parseColor("#759FFF"));

                if(beanList.get(i).getGenderEnum() == GenderEnum.FEMALE){
                    paint.setColor(Color.parseColor("#FF9775"));
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(desRectList.get(i), paint);
                paint.setTextSize(40);
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                // The text anchor is moved 20 left and 20 down from the tile centre. With four
                // members, the first character starts at x=20 with its baseline at y=60.
                canvas.drawText(beanList.get(i).getLastText(),xList.get(i) - ADJUST_SIZE,yList.get(i) + ADJUST_SIZE,paint);
            }
        }

        return bitmap;
    }



    /**
     * 根据群组合适数量，设置每张画布位置
     * 画布所占图片显示位置
     */
    private List<Rect> getDesRectList(int count){
        // Only counts of 2, 3 or 4 produce rectangles; any other count returns an empty list.
        List<Rect > rectList = new ArrayList<>();
        if(count == 2){
            // Two members: the left half (0,0,80,160) and the right half (82,0,160,160), with a
            // 2-pixel gap between them.
            Rect rect1 = new Rect(0,0, CANVAS_SIZE /2 ,  CANVAS_SIZE );
            Rect rect2 = new Rect( CANVAS_SIZE /2 + 2 ,0, CANVAS_SIZE ,  CANVAS_SIZE );
            rectList.add(rect1);
            rectList.add(rect2);
            return rectList;
        }else if(count == 3){
            // Three members: the left half, plus the top and bottom quarters of the right half.
            Rect rect1 = new Rect(0,0,  CANVAS_SIZE /2 , CANVAS_SIZE );
            Rect rect2 = new Rect( CANVAS_SIZE /2 + 2 ,0, CANVAS_SIZE ,  CANVAS_SIZE /2 );
            Rect rect3 = new Rect( CANVAS_SIZE /2 + 2 ,  CANVAS_SIZE /2 + 2 , CANVAS_SIZE ,  CANVAS_SIZE );
            rectList.add(rect1);
            rectList.add(rect2);
            rectList.add(rect3);
            return rectList;
        }else if(count == 4){
            // Four members: quadrants in the order top-left, top-right, bottom-left, bottom-right.
            Rect rect1 = new Rect(0,0,  CANVAS_SIZE /2 ,  CANVAS_SIZE /2 );
            Rect rect2 = new Rect( CANVAS_SIZE /2 + 2 ,0, CANVAS_SIZE ,  CANVAS_SIZE /2);
            Rect rect3 = new Rect(0, CANVAS_SIZE /2 + 2, CANVAS_SIZE /2 , CANVAS_SIZE );
            Rect rect4 = new Rect( CANVAS_SIZE /2 + 2 ,  CANVAS_SIZE /2 + 2 , CANVAS_SIZE ,  CANVAS_SIZE );
            rectList.add(rect1);
            rectList.add(rect2);
            rectList.add(rect3);
            rectList.add(rect4);
        }

        return rectList;
    }


    /**
     * 根据群组合适数量，获取头像size
     * 画布上的展示效果
     */
    private List<Rect> getSrcRectList(int count,List<TeamHeaderBean > beanList){
        // Builds a crop of each avatar that matches the shape of its destination tile. Beans
        // without a bitmap get an empty Rect placeholder so that later indices stay aligned.
        List<Rect > rectList = new ArrayList<>();
        if(count == 2){

            if(beanList.get(0).getBitmap()!= null){
                int min = Math.min(beanList.get(0).getBitmap().getWidth(), beanList.get(0).getBitmap().getHeight());
                // Takes a centred vertical strip half as wide as it is tall, to fit the 80x160
                // half tile. A 100x120 avatar gives min 100, offset 25 and the crop (25,0,75,100).
                int offset = min/4;
                Rect rect1 = new Rect(offset, 0, 3*offset,min);
                rectList.add(rect1);
            }else{
                Rect rect1 = new Rect();
                rectList.add(rect1);
            }

            // The last slot adds no placeholder when its bitmap is null. addBitmap draws a letter
            // tile there and never reads that index, so the shorter list is never read past its
            // end.
            if(beanList.get(1).getBitmap()!= null){
                int min = Math.min(beanList.get(1).getBitmap().getWidth(), beanList.get(1).getBitmap().getHeight());
                int offset = min/4;
                Rect rect2 = new Rect(offset, 0, 3*offset,min);
                rectList.add(rect2);
            }
            return rectList;
        }else if(count == 3){

            if(beanList.get(0).getBitmap()!= null){
                int min = Math.min(beanList.get(0).getBitmap().getWidth(), beanList.get(0).getBitmap().getHeight());
                int offset = min/4;
                Rect rect1 = new Rect(offset, 0, 3*offset,min);
                rectList.add(rect1);
            }else{
                Rect rect1 = new Rect();
                rectList.add(rect1);
            }

            if(beanList.get(1).getBitmap()!= null){
                int min = Math.min(beanList.get(1).getBitmap().getWidth(), beanList.get(1).getBitmap().getHeight());
                // The quarter tiles take a square crop from the avatar's top-left corner, with the
                // side equal to the shorter dimension.
                Rect rect2 = new Rect(0,0,min,min);
                rectList.add(rect2);
            }else{
                Rect rect2 = new Rect();
                rectList.add(rect2);
            }

            if(beanList.get(2).getBitmap()!= null){
                int min = Math.min(beanList.get(2).getBitmap().getWidth(), beanList.get(2).getBitmap().getHeight());
                Rect rect3 = new Rect(0,0,min,min);
                rectList.add(rect3);
            }
            return rectList;
        }else if(count == 4){
            // With four members every tile is a quarter, so each avatar gets the same top-left
            // square crop.
            for(int i=0;i<beanList.size();i++){
                if(beanList.get(i).getBitmap()!= null){
                    int min = Math.min(beanList.get(i).getBitmap().getWidth(), beanList.get(i).getBitmap().getHeight());
                    Rect rect = new Rect(0,0,min,min);
                    rectList.add(rect);
                }else{
                    Rect rect = new Rect();
                    rectList.add(rect);
                }
            }

        }

        return rectList;
    }

    /**
     * 根据群组合适数量，获取重点所在位置
     * 展示文字位置
     */
    private List<Integer> getTextOffsetX(int count){
        // X values are the horizontal centres of the destination tiles, 40 for the left column and
        // 120 for the right, in the same order as getDesRectList.
        List<Integer> xList = new ArrayList<>();
        if(count == 2){
            xList.add(CANVAS_SIZE/4);
            xList.add(3*CANVAS_SIZE/4);

        }else if(count == 3){
            xList.add(CANVAS_SIZE/4);
            xList.add(3*CANVAS_SIZE/4);
            xList.add(3*CANVAS_SIZE/4);
        }else if(count == 4){
            xList.add(CANVAS_SIZE/4);
            xList.add(3*CANVAS_SIZE/4);
            xList.add(CANVAS_SIZE/4);
            xList.add(3*CANVAS_SIZE/4);
        }
        return xList;

    }

    /**
     * 根据群组合适数量，获取重点所在位置
     * 展示文字位置
     */
    private List<Integer> getTextOffsetY(int count){
        // Y values are the vertical centres: 80 for a full-height tile, 40 for a top tile and 120
        // for a bottom tile.
        List<Integer> yList = new ArrayList<>();
        if(count == 2){
            yList.add(CANVAS_SIZE/2);
            yList.add(CANVAS_SIZE/2);

        }else if(count == 3){
            yList.add(CANVAS_SIZE/2);
            yList.add(CANVAS_SIZE/4);
            yList.add(3*CANVAS_SIZE/4);
        }else if(count == 4){
            yList.add(CANVAS_SIZE/4);
            yList.add(CANVAS_SIZE/4);
            yList.add(3*CANVAS_SIZE/4);
            yList.add(3*CANVAS_SIZE/4);
        }
        return yList;
    }

    /**
     * Reads from the UI kit's user-info provider. getUserName uses the same source, while
     * getUserGender reads the SDK's UserService directly.
     */
    public static String getBuddyAvatar(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return userInfo == null ? null : userInfo.getAvatar();
    }

    public static String getUserName(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return userInfo == null ? null : userInfo.getName();
    }

    public static GenderEnum getUserGender(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        return userInfo == null ? null : userInfo.getGenderEnum();
    }

    /**
     * 上传群头像文件
     */
    private void upLoadTeamIconFile(File file,final String teammId)   {
        // Uploads the JPEG to the SDK's storage service, and the callback receives the hosted URL
        // that becomes the new icon.
        NIMClient.getService(NosService.class).upload(file, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // The team is updated only when there is a success code and a non-empty URL.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.i("imgurl", "upload icon success, url =" + url);
                    // The progress dialog is dismissed only on this update's callbacks. mCallBack
                    // fires after the update succeeds or throws or after the upload fails, but not
                    // when the update fails.
                    NIMClient.getService(TeamService.class).updateTeam(teammId,TeamFieldEnum.ICON, url).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            DialogMaker.dismissProgressDialog();
                            onUpdateDone();
                        }

                        @Override
                        public void onFailed(int code) {
                            DialogMaker.dismissProgressDialog();
                            // The failure code is formatted into the update_failed string
                            // resource.
                            Toast.makeText(getContext(), String.format(getContext().getString(R.string.update_failed), code),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DialogMaker.dismissProgressDialog();
                            onUpdateDone();
                        }
                    });
                } else {
                    // Reached on any upload failure or an empty URL; completion is still reported.
                    Toast.makeText(getContext(), R.string.team_update_failed, Toast.LENGTH_SHORT).show();
                    onUpdateDone();
                }
            }
        });
    }


    private void onUpdateDone() {
       // The callback is optional, so a null mCallBack ends the flow without any notification.
       if(mCallBack != null){
           mCallBack.onUpdateDone();
       }
    }


    /**
     * Called through onUpdateDone when a build ends on a path that reports completion, including
     * failed member queries, drawing or file errors, failed uploads and icon updates that succeed
     * or throw.
     */
    public interface UpdataHeaderFileCallBack{
        void onUpdateDone();
    }
}
