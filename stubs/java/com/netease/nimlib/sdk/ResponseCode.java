// Stand-in for the NetEase IM SDK: result codes of IM requests (the values the app's own error table knows).
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** wrong account or token */
    int RES_EUIDPASS = 302;
    /** illegal operation or no right */
    int RES_EPERMISSION = 403;
    /** the object does not exist */
    int RES_ENONEXIST = 404;
    /** the request timed out (no network) */
    int RES_ETIMEOUT = 408;
    /** bad parameters */
    int RES_EPARAM = 414;
    /** the same operation twice */
    int RES_EEXIST = 417;
    /** too many team members */
    int RES_ETEAM_LIMIT = 801;
    /** no right in this team */
    int RES_ETEAM_ENACCESS = 802;
    /** the team does not exist */
    int RES_ETEAM_NOTEXIST = 803;
    /** already a member */
    int RES_ETEAM_ALREADY_IN = 809;
    /** invitation sent */
    int RES_TEAM_INVITE_SUCCESS = 810;
    /** a local exception */
    int RES_EXCEPTION = 1000;
}
