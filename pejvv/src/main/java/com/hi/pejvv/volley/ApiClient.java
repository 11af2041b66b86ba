/*
 * Sends each of the app's API requests as a POST through the RequestSender singleton. Each public
 * method picks a URL and a tag, then calls send or sendAnyCode. Many methods only forward to
 * another one under an extra name, and several share a URL or a tag. Because the tag goes back to
 * the callback, handlers match on these exact strings: changing a tag breaks the caller that
 * compares it.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.hi.pejvv.app.ApiUrls;
import com.hi.pejvv.volley.bean.AddAddressParame;
import com.hi.pejvv.volley.bean.AddBalanceParams;
import com.hi.pejvv.volley.bean.AddressEditParame;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.BaseSizeParame;
import com.hi.pejvv.volley.bean.BindMobileParame;
import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.bean.DryingUploadParame;
import com.hi.pejvv.volley.bean.FlopLuckyParame;
import com.hi.pejvv.volley.bean.GameResultParame;
import com.hi.pejvv.volley.bean.GameRoomCollectionParame;
import com.hi.pejvv.volley.bean.GameRoomParame;
import com.hi.pejvv.volley.bean.HisBabyParame;
import com.hi.pejvv.volley.bean.LoginHwParame;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.bean.PlayGameParame;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderDiscountsParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.bean.RoomHistroyParame;
import com.hi.pejvv.volley.bean.UpdateAppParame;
import com.hi.pejvv.volley.bean.UpdateUserParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.HttpMethod;

/**
 * Every API call of the app. Each posts its bean to its ApiUrls path through RequestSender; the
 * tag is what the callback gets back to tell replies apart: the URL, unless the callers compare
 * another name. show puts up the loading dialog.
 */
public class ApiClient {

    private static void send(Context context, String url, String tag, boolean show, BaseParame parame,
                             ResponseCallback callback) {
        // The single path for ordinary requests; every method except requestPlayGame and
        // queryRechargeOrder goes through here or through a method that does.
        RequestSender.getInstance().sendRequest(context, url, tag, HttpMethod.POST, show, parame, callback);
    }

    /**
     * Like send, but every reply reaches onSuccess with its code, for callers that act on codes
     * other than 1.
     */
    private static void sendAnyCode(Context context, String url, String tag, boolean show, BaseParame parame,
                                    ResponseCallback callback) {
        // Differs from send only in calling sendRequestWithMethod with the extra arguments 1 and
        // true; their handling lies in RequestSender.
        RequestSender.getInstance().sendRequestWithMethod(context, 1, url, tag, HttpMethod.POST, show, true, parame,
                callback);
    }

    // ---- home ----

    /** A page of the home index; the tag is "Main,<tag>". */
    public static void requestMain(Context context, MainParame parame, boolean show, int tag, ResponseCallback callback) {
        // The int becomes part of the tag, so replies to overlapping page loads stay apart. For
        // example, tag 3 gives "Main,3".
        send(context, ApiUrls.homeIndexUrl, "Main," + tag, show, parame, callback);
    }

    /** A page of the tourist index; the tag is "<url>,<tag>". */
    public static void request(Context context, boolean show, MainParame parame, int tag, ResponseCallback callback) {
        // The tag prefix is a fixed string, not ApiUrls.touristIndexUrl. Changing the URL constant
        // leaves the tag the caller matches unchanged. With tag 2 the tag is that string plus
        // ",2".
        send(context, ApiUrls.touristIndexUrl, "http://service.app.example/mobile/index/touristIndex," + tag, show, parame,
                callback);
    }

    public static void requestGameRoom(Context context, GameRoomParame parame, boolean show, ResponseCallback callback) {
        // Like most calls below, the URL constant doubles as the tag.
        send(context, ApiUrls.roomDetailUrl, ApiUrls.roomDetailUrl, show, parame, callback);
    }

    public static void requestAnnounce(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.announceUrl, ApiUrls.announceUrl, show, parame, callback);
    }

    /** Whether the sign-in popup is due. */
    public static void requestBalance(Context context, BaseParame parame, ResponseCallback callback) {
        // Despite the name, this asks the sign-in switch URL and never shows the loading dialog.
        send(context, ApiUrls.signEnableUrl, ApiUrls.signEnableUrl, false, parame, callback);
    }

    /** The next notice not yet shown (the home asks until one has shown). */
    public static void requestUserInfo(Context context, boolean show, ResponseCallback callback) {
        // Posts to the same URL with the same tag as requestAnnounce, so a callback cannot tell
        // the two apart by tag. A fresh BaseParame is sent each time.
        send(context, ApiUrls.announceUrl, ApiUrls.announceUrl, show, new BaseParame(), callback);
    }

    /** Whether to ask for a praise in the app store, and its reward. */
    public static void requestBonus(Context context, BaseParame parame, ResponseCallback callback) {
        // Runs silently, with show fixed to false, as does requestAddBalance below.
        send(context, ApiUrls.reputationEnableUrl, ApiUrls.reputationEnableUrl, false, parame, callback);
    }

    /** The praise reward. */
    public static void requestAddBalance(Context context, AddBalanceParams parame, ResponseCallback callback) {
        send(context, ApiUrls.reputationBalanceUrl, ApiUrls.reputationBalanceUrl, false, parame, callback);
    }

    public static void requestPushList(Context context, boolean show, BaseSizeParame parame, ResponseCallback callback) {
        send(context, ApiUrls.announceListUrl, ApiUrls.announceListUrl, show, parame, callback);
    }

    public static void signIn(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.signUrl, ApiUrls.signUrl, show, parame, callback);
    }

    /** The newest app version. */
    public static void post(Context context, UpdateAppParame parame, ResponseCallback callback) {
        // Runs silently, so an update check never shows a loading dialog.
        send(context, ApiUrls.appVersionUrl, ApiUrls.appVersionUrl, false, parame, callback);
    }

    // ---- login ----

    /** Sends the SMS code. */
    public static void request(Context context, CheckCodeParame parame, ResponseCallback callback) {
        // One of several overloads named request. Java picks among them by argument types: this
        // CheckCodeParame form sends the SMS code under the tag "loginSms".
        send(context, ApiUrls.smsAuthUrl, "loginSms", false, parame, callback);
    }

    public static void bindMobile(Context context, boolean show, BindMobileParame parame, ResponseCallback callback) {
        // The parameter order differs between methods: show comes before the bean here but after
        // it in loginHw. Check the signature when adding calls.
        send(context, ApiUrls.bindMobileUrl, "bindMobile", show, parame, callback);
    }

    public static void loginHw(Context context, LoginHwParame parame, boolean show, ResponseCallback callback) {
        send(context, ApiUrls.hwLoginUrl, "loginHw", show, parame, callback);
    }

    /** Ends this session after another device signed in. */
    public static void verifyLogin(Context context, BaseParame parame, boolean show, ResponseCallback callback) {
        // Posts to the logout URL.
        send(context, ApiUrls.logoutUrl, ApiUrls.logoutUrl, show, parame, callback);
    }

    // ---- game room ----

    /** Whether the player may play; a refusal comes to onSuccess with its code and message. */
    public static void requestPlayGame(Context context, boolean show, PlayGameParame parame, ResponseCallback callback) {
        // Uses sendAnyCode so that a refusal code reaches the caller's onSuccess instead of being
        // handled like other replies.
        sendAnyCode(context, ApiUrls.playGameEnableUrl, ApiUrls.playGameEnableUrl, show, parame, callback);
    }

    public static void addCollection(Context context, GameRoomCollectionParame parame, boolean show,
                                     ResponseCallback callback) {
        // Adding and removing a favourite use different tags, so one callback can handle both and
        // tell them apart.
        send(context, ApiUrls.collectionAddUrl, "collectionRoomAdd", show, parame, callback);
    }

    public static void deleteCollection(Context context, GameRoomCollectionParame parame, boolean show,
                                        ResponseCallback callback) {
        send(context, ApiUrls.collectionDelUrl, "collectionRoomDel", show, parame, callback);
    }

    public static void requestGameResult(Context context, GameResultParame parame, boolean show,
                                         ResponseCallback callback) {
        send(context, ApiUrls.gameResultQueryUrl, "gameResult", show, parame, callback);
    }

    /** The games played in a room. */
    public static void requestRoomHistory(Context context, boolean show, RoomHistroyParame parame,
                                          ResponseCallback callback) {
        send(context, ApiUrls.recentGameRecordsUrl, ApiUrls.recentGameRecordsUrl, show, parame, callback);
    }

    /** The prizes another player won. */
    public static void requestHisBaby(Context context, boolean show, HisBabyParame parame, ResponseCallback callback) {
        send(context, ApiUrls.othersRewardUrl, ApiUrls.othersRewardUrl, show, parame, callback);
    }

    /** Whether the time-limited recharge offer is on, and until when. */
    public static void requestDiscountInfo(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.cheapenIsShowUrl, ApiUrls.cheapenIsShowUrl, show, parame, callback);
    }

    public static void requestLimitedDiscount(Context context, boolean show, BaseParame parame,
                                              ResponseCallback callback) {
        // Another name for requestDiscountInfo: same URL, same tag.
        requestDiscountInfo(context, show, parame, callback);
    }

    // ---- features switched by the server ----

    /** Whether recharging is shown. */
    public static void queryVisibility(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.rechargeEnableUrl, ApiUrls.rechargeEnableUrl, show, parame, callback);
    }

    /** The treasure box: its state, or opens it (BoxParame type). */
    public static void requestBoxInfo(Context context, boolean show, BoxParame parame, ResponseCallback callback) {
        // Both reading the box and opening it go to this one URL. The BoxParame contents decide
        // which happens, and both replies carry the same tag.
        send(context, ApiUrls.boxOpenUrl, ApiUrls.boxOpenUrl, show, parame, callback);
    }

    /** The account's boxes (MyBoxNewActivity). */
    public static void requestBoxList(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.boxQueryUrl, ApiUrls.boxQueryUrl, show, parame, callback);
    }

    /** The flop lucky draw of a scene. */
    public static void requestFlopLucky(Context context, boolean show, FlopLuckyParame parame, ResponseCallback callback) {
        send(context, ApiUrls.lotteryListUrl, ApiUrls.lotteryListUrl, show, parame, callback);
    }

    public static void requestGrandPrixInfo(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.grandPrixEnableUrl, ApiUrls.grandPrixEnableUrl, show, parame, callback);
    }

    public static void requestQuestionnaireInfo(Context context, boolean show, ResponseCallback callback) {
        // Sends an empty BaseParame, as requestAreaData does. Only what the base bean carries goes
        // with the request.
        send(context, ApiUrls.questionnaireEnableUrl, ApiUrls.questionnaireEnableUrl, show, new BaseParame(), callback);
    }

    // ---- account, address and mail ----

    public static void requestAreaData(Context context, boolean show, ResponseCallback callback) {
        send(context, ApiUrls.nationalAreaJsonUrl, ApiUrls.nationalAreaJsonUrl, show, new BaseParame(), callback);
    }

    public static void updateUser(Context context, boolean show, UpdateUserParame parame, ResponseCallback callback) {
        send(context, ApiUrls.updateNickNameUrl, ApiUrls.updateNickNameUrl, show, parame, callback);
    }

    public static void requestCouponList(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.cashTicketListUrl, ApiUrls.cashTicketListUrl, show, parame, callback);
    }

    public static void requestAddressList(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        // The tag is this literal string, not ApiUrls.addressListUrl. Callers must compare the
        // literal. The same holds for the other address, mail, reward, comment and upload calls
        // with literal tags.
        send(context, ApiUrls.addressListUrl, "http://service.app.example/mobile/address/list", show, parame, callback);
    }

    public static void addAddress(Context context, boolean show, AddAddressParame parame, ResponseCallback callback) {
        // The tag is the literal add-address string, which differs from the list tag above, so add
        // and list replies stay apart.
        send(context, ApiUrls.addressAddUrl, "http://service.shop.example/mobile/address/add", show, parame, callback);
    }

    public static void editAddress(Context context, boolean show, AddressEditParame parame, ResponseCallback callback) {
        send(context, ApiUrls.addressEditUrl, "http://service.shop.example/mobile/address/edit", show, parame, callback);
    }

    public static void deleteAddress(Context context, boolean show, DeleteAddressParame parame,
                                     ResponseCallback callback) {
        send(context, ApiUrls.addressDelUrl, "http://service.app.example/mobile/address/del", show, parame, callback);
    }

    /** Mails the prizes to the address. */
    public static void sendMail(Context context, boolean show, AllMailParame parame, ResponseCallback callback) {
        // Posts to the same URL as requestAllMail, but under a different tag, so a screen using
        // both can tell the replies apart.
        send(context, ApiUrls.mailUrl, "http://service.app.example/mobile/mail", show, parame, callback);
    }

    /** Mails the chosen prizes free of postage. */
    public static void requestAllMail(Context context, boolean show, AllMailParame parame, ResponseCallback callback) {
        send(context, ApiUrls.mailUrl, ApiUrls.mailUrl, show, parame, callback);
    }

    /** Posts to the given URL, which is the tag too. */
    public static void postWithUrl(Context context, boolean show, String url, BaseParame parame,
                                   ResponseCallback callback) {
        // The URL is also the tag, so the caller must match the exact string it passed.
        send(context, url, url, show, parame, callback);
    }

    public static void requestMailByUrl(Context context, boolean show, String url, AllMailParame parame,
                                        ResponseCallback callback) {
        // Takes a mail bean, but otherwise the same as postWithUrl.
        postWithUrl(context, show, url, parame, callback);
    }

    /** Pays the postage: type 2 in diamonds, 5 in money; the path ends with the type. */
    public static void requestPayPostage(Context context, boolean show, String type, BaseParame parame,
                                         ResponseCallback callback) {
        // The type is appended to the path and therefore to the tag. For example, type "2" posts
        // to payPostageUrl + "2", so replies for different types have different tags.
        postWithUrl(context, show, ApiUrls.payPostageUrl + type, parame, callback);
    }

    public static void requestCheckIdentity(Context context, boolean show, BaseParame parame, ResponseCallback callback) {
        send(context, ApiUrls.checkIdCarderUrl, ApiUrls.checkIdCarderUrl, show, parame, callback);
    }

    // ---- prizes ----

    public static void getRewards(Context context, boolean show, PageParame parame, ResponseCallback callback) {
        // The tag is the literal reward string, which callers compare instead of
        // ApiUrls.accountRewardUrl.
        send(context, ApiUrls.accountRewardUrl, "http://service.example/mobile/account/reward", show, parame, callback);
    }

    public static void recycleReward(Context context, boolean show, RecoveryParams parame, ResponseCallback callback) {
        // The tag is the literal recycle string, distinct from the reward-list tag above.
        send(context, ApiUrls.accountRecycleUrl, "http://service.example/mobile/account/recycle", show, parame, callback);
    }

    public static void getRewardHistory(Context context, boolean show, PageParame parame, ResponseCallback callback) {
        send(context, ApiUrls.rewardHistoryUrl, ApiUrls.rewardHistoryUrl, show, parame, callback);
    }

    /** The user's balance records, a page at a time. */
    public static void requestAccountDetail(Context context, boolean show, PageParame parame, ResponseCallback callback) {
        send(context, ApiUrls.pointLogUrl, ApiUrls.pointLogUrl, show, parame, callback);
    }

    /** The prizes a post may show: the prize history. */
    public static void requestGiftList(Context context, boolean show, PageParame parame, ResponseCallback callback) {
        // Same URL and tag as getRewardHistory, so both callers receive identically tagged
        // replies.
        getRewardHistory(context, show, parame, callback);
    }

    // ---- photo posts ----

    public static void requestCommentList(Context context, boolean show, PageParame parame, ResponseCallback callback) {
        // The tag is the literal comment-list string, not ApiUrls.commentListUrl.
        send(context, ApiUrls.commentListUrl, "http://service.app.example/mobile/comment/commentList", show, parame,
                callback);
    }

    public static void uploadDrying(Context context, boolean show, DryingUploadParame parame, ResponseCallback callback) {
        // The tag is the literal upload string, distinct from the comment-list tag above.
        send(context, ApiUrls.commentUploadingUrl, "http://service.app.example/mobile/comment/uploading", show, parame,
                callback);
    }

    /** Likes or unlikes a post; with no likeType it counts one view of it. */
    public static void requestDryingPraise(Context context, boolean show, DryingPraiseParame parame,
                                           ResponseCallback callback) {
        // parame must not be null, since its likeType is read. A null likeType selects the
        // view-count URL; any value, even one meaning unlike, selects the like URL.
        String url = parame.getLikeType() == null ? ApiUrls.setBrowseNumberUrl : ApiUrls.setLikeUrl;
        // The chosen URL is also the tag, so a view-count reply and a like reply reach the
        // callback with different tags.
        send(context, url, url, show, parame, callback);
    }

    // ---- recharge ----

    public static void requestRechargeList(Context context, RechargeParame parame, boolean show,
                                           ResponseCallback callback) {
        // The tag "rechargeList" is shared with requestLotteryRechargeList, although the URLs
        // differ.
        send(context, ApiUrls.rechargeListUrl, "rechargeList", show, parame, callback);
    }

    public static void requestLotteryRechargeList(Context context, boolean show, LotteryRechargeParame parame,
                                                  ResponseCallback callback) {
        // The same "rechargeList" tag as the ordinary list, so a callback handling both cannot
        // tell them apart by tag.
        send(context, ApiUrls.rechargeLotteryListUrl, "rechargeList", show, parame, callback);
    }

    private static String orderUrl(int activityType) {
        // Only 0 gives the plain order URL. Every other value, such as 1 or -1, gives the
        // time-limited one.
        return activityType == 0 ? ApiUrls.rechargeOrderUrl : ApiUrls.rechargeOrderTimeLimitedUrl;
    }

    /** Creates a recharge order: activity type 0 a plain one, others a time-limited one. */
    public static void requestRechargeOrder(Context context, int activityType, RechargeOrderParame parame, boolean show,
                                            ResponseCallback callback) {
        // The tag stays "rechargeOrder" whichever URL orderUrl picks, so the reply does not show
        // which kind of order was made.
        send(context, orderUrl(activityType), "rechargeOrder", show, parame, callback);
    }

    public static void requestDiscountRechargeOrder(Context context, int activityType, RechargeOrderDiscountsParame parame,
                                                    boolean show, ResponseCallback callback) {
        // Compiles only because RechargeOrderDiscountsParame can be passed where a
        // RechargeOrderParame is expected. The discount bean then goes through the same URL choice
        // and tag.
        requestRechargeOrder(context, activityType, parame, show, callback);
    }

    public static void requestHwRechargeOrder(Context context, int activityType, RechargeHwOrderParame parame,
                                              boolean show, ResponseCallback callback) {
        // Same URL choice as requestRechargeOrder, but the tag "rechargeHwOrder" keeps these
        // replies apart from ordinary orders.
        send(context, orderUrl(activityType), "rechargeHwOrder", show, parame, callback);
    }

    public static void requestHwOrder(Context context, RechargeHwOrderParame parame, boolean show,
                                      ResponseCallback callback) {
        // Always passes activity type 0, so this form can only create plain, not time-limited,
        // orders.
        requestHwRechargeOrder(context, 0, parame, show, callback);
    }

    /** Whether an order is paid; codes other than 1 (50009, 50010) come to onSuccess too. */
    public static void queryRechargeOrder(Context context, RechargeQueryParame parame, boolean show,
                                          ResponseCallback callback) {
        // Uses sendAnyCode, so the payment-state codes listed above reach onSuccess for the caller
        // to check.
        sendAnyCode(context, ApiUrls.rechargeQueryUrl, ApiUrls.rechargeQueryUrl, show, parame, callback);
    }

    public static void request(Context context, RechargeParame parame, boolean show, ResponseCallback callback) {
        // A request overload chosen by its RechargeParame argument; it only forwards to
        // requestRechargeList.
        requestRechargeList(context, parame, show, callback);
    }

    public static void request(Context context, RechargeHwOrderParame parame, boolean show, ResponseCallback callback) {
        // Chosen by a RechargeHwOrderParame argument; it forwards to requestHwOrder, so activity
        // type 0.
        requestHwOrder(context, parame, show, callback);
    }

    public static void request(Context context, RechargeQueryParame parame, boolean show, ResponseCallback callback) {
        // Chosen by a RechargeQueryParame argument; it forwards to queryRechargeOrder and its
        // any-code path.
        queryRechargeOrder(context, parame, show, callback);
    }

    public static void requestOrder(Context context, int activityType, RechargeOrderParame parame, boolean show,
                                    ResponseCallback callback) {
        // An overload resolved by bean type: a RechargeOrderParame takes the "rechargeOrder" tag
        // path.
        requestRechargeOrder(context, activityType, parame, show, callback);
    }

    public static void requestOrder(Context context, int activityType, RechargeHwOrderParame parame, boolean show,
                                    ResponseCallback callback) {
        // A RechargeHwOrderParame takes the "rechargeHwOrder" path, with the activity type passed
        // through unchanged.
        requestHwRechargeOrder(context, activityType, parame, show, callback);
    }
}
