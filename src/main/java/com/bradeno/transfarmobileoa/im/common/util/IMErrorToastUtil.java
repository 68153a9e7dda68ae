/*
 * Turns an IM SDK result code into a fixed Chinese message and shows it as a toast. Codes that are
 * not listed show a generic unknown-error message that includes the code.
 */
package com.bradeno.transfarmobileoa.im.common.util;

import android.content.Context;

import com.bradeno.corelib.util.toast.ToastUtil;

/**
 * Holds only a static method, so it needs no instance.
 */
public class IMErrorToastUtil {

    /**
     * 网易云信错误码 Toast 提示
     */
    public static void error(Context mContext,int code){
        // Every case assigns text, so the empty starting value is never shown.
        String text = "";
        // The codes fall loosely into groups: 2xx to 5xx general request results, 8xx team
        // operations, 9102 and 9103 calls, 13001 to 13005 chat rooms, 10431 to 10441 account
        // registration, and 11001 an unreachable call peer. The order of the cases does not affect
        // the result.
        switch (code){
            // Success codes such as 200, 808 (application sent) and 810 (invitation sent) also
            // produce a toast, so a caller that passes one shows a message for a success.
            case 200:
                text = "操作成功";
                break;
            case 201:
                text = "客户端版本不对，需升级sdk";
                break;
            case 301:
                text = "被封禁";
                break;
            case 302:
                text = "用户名或密码错误";
                break;
            case 315:
                text = "IP限制";
                break;
            case 403:
                text = "非法操作或没有权限";
                break;
            case 404:
                text = "对象不存在";
                break;
            case 405:
                text = "参数长度过长";
                break;
            case 406:
                text = "对象只读";
                break;
            case 408:
                text = "客户端请求超时";
                break;
            case 413:
                text = "验证失败(短信服务)";
                break;
            case 414:
                text = "参数错误";
                break;
            case 416:
                text = "频率控制";
                break;
            case 417:
                text = "重复操作";
                break;
            case 418:
                text = "通道不可用(短信服务)";
                break;
            case 419:
                text = "数量超过上限";
                break;
            case 422:
                text = "账号被禁用";
                break;
            case 431:
                text = "HTTP重复请求";
                break;
            case 500:
                text = "服务器内部错误";
                break;
            case 503:
                text = "服务器繁忙";
                break;
            case 508:
                text = "消息撤回时间超限";
                break;
            case 509:
                text = "无效协议";
                break;
            case 514:
                text = "服务不可用";
                break;
            case 998:
                text = "解包错误";
                break;
            case 999:
                text = "打包错误";
                break;
            case 801:
                text = "群人数达到上限";
                break;
            case 802:
                text = "没有权限";
                break;
            case 803:
                text = "群不存在";
                break;
            case 805:
                text = "群类型不匹配";
                break;
            case 806:
                text = "创建群数量达到限制";
                break;
            case 807:
                text = "群成员状态错误";
                break;
            case 808:
                text = "申请成功";
                break;
            case 809:
                text = "已经在群内";
                break;
            case 810:
                text = "邀请成功";
                break;
            case 9102:
                text = "通道失效";
                break;
            case 9103:
                text = "已经在他端对这个呼叫响应过了";
                break;
            case 13001:
                text = "IM主连接状态异常";
                break;
            case 13002:
                text = "聊天室状态异常";
                break;
            case 13003:
                text = "账号在黑名单中,不允许进入聊天室";
                break;
            case 13004:
                text = "在禁言列表中,不允许发言";
                break;
            case 13005:
                text = "用户的聊天室昵称、头像或成员扩展字段被反垃圾";
                break;
            case 10431:
                text = "输入email不是邮箱";
                break;
            case 10432:
                text = "输入mobile不是手机号码";
                break;
            case 10433:
                text = "注册输入的两次密码不相同";
                break;
            case 10434:
                text = "企业不存在";
                break;
            case 10435:
                text = "登陆密码或帐号不对";
                break;
            case 10436:
                text = "app不存在";
                break;
            case 10437:
                text = "email已注册";
                break;
            case 10438:
                text = "手机号已注册";
                break;
            case 10441:
                text = "app名字已经存在";
                break;
            case 11001:
                text = "通话不可达，对方离线状态";
                break;
            default:
                // Any code not listed, including 0 and negative values, shows the unknown-error
                // text with the number appended, e.g. 12345 produces a message ending in 12345.
                text = "未知异常,错误码："+code;
                break;
        }

        // Exactly one toast is shown per call, through ToastUtil from the core library, using the
        // context the caller passes in.
        ToastUtil.show(mContext,text);
    }
}
