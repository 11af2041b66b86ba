/*
 * Collects the server endpoint addresses the app calls, each built by appending a path to
 * serverUrl. They are grouped by feature: home, rooms and toys, collections, boxes, recharge,
 * reputation, announcements, sign-in, comments, version, login, rewards, addresses and mailing.
 * Every field is a public static constant except defaultHostUrl, which can be reassigned at
 * runtime.
 */
package com.hi.pejvv.app;

/**
 * Holds only static string fields and no methods, so callers read them directly, for example
 * ApiUrls.signUrl.
 */
public class ApiUrls {

    /**
     * Root of every address below except legacyHostUrl. Because it is a constant literal, each
     * concatenation built from it is a compile-time constant that Java inlines into the classes
     * using it, so those classes must be recompiled after a change here.
     */
    public static final String serverUrl = "http://api.example";

    /**
     * 首页（已登录用户）接口地址
     */
    public static final String homeIndexUrl = serverUrl + "/mobile/index/index";

    /**
     * 首页（游客）接口地址
     */
    public static final String touristIndexUrl = serverUrl + "/mobile/index/touristIndex";

    /**
     * 我喜欢的娃娃，仓库内容
     */
    public static final String collectionIndexUrl = serverUrl + "/mobile/collection/index";

    /**
     * 房间详情
     */
    public static final String roomDetailUrl = serverUrl + "/mobile/room/detail";

    /**
     * 真实娃娃详情
     */
    public static final String realToyDetailUrl = serverUrl + "/mobile/toy/detail/Real_Toy/";

    /**
     * 娃娃详情
     */
    public static final String toyDetailUrl = serverUrl + "/mobile/toy/detail/";

    /**
     * 游戏结果查询
     */
    public static final String gameResultQueryUrl = serverUrl + "/mobile/gameResult/query";

    /**
     * 添加收藏
     */
    public static final String collectionAddUrl = serverUrl + "/mobile/collection/add";

    /**
     * 删除收藏
     */
    public static final String collectionDelUrl = serverUrl + "/mobile/collection/del";

    /**
     * 开启宝箱
     */
    public static final String boxOpenUrl = serverUrl + "/mobile/box/user/open";

    /**
     * 充值宝箱
     */
    public static final String boxRechargeUrl = serverUrl + "/mobile/box/user/recharge";

    /**
     * 宝箱查询
     */
    public static final String boxQueryUrl = serverUrl + "/mobile/box/user/query";

    /**
     * 充值禁用
     */
    public static final String rechargeEnableUrl = serverUrl + "/mobile/recharge/enable";

    /**
     * 获取公告内容
     */
    public static final String androidSplashUrl = serverUrl + "/mobile/app/androidSplash";

    /**
     * 查询别人购买的钻石
     */
    public static final String othersRewardUrl = serverUrl + "/mobile/account/othersReward";

    /**
     * 游戏记录
     */
    public static final String recentGameRecordsUrl = serverUrl + "/mobile/gameRecord/getRecentRecords";

    /**
     * 用户修改昵称
     */
    public static final String updateNickNameUrl = serverUrl + "/mobile/customer/updateNickName";

    /**
     * 玩游戏禁用
     */
    public static final String playGameEnableUrl = serverUrl + "/mobile/astrict/playGameEnable";

    /**
     * 信誉禁用
     */
    public static final String reputationEnableUrl = serverUrl + "/mobile/reputation/enable";

    /**
     * 查询信誉值
     */
    public static final String reputationBalanceUrl = serverUrl + "/mobile/reputation/balance";

    /**
     * 公告列表
     */
    public static final String announceListUrl = serverUrl + "/mobile/push/announceList";

    /**
     * 公告详情
     */
    public static final String announceUrl = serverUrl + "/mobile/push/announce";

    /**
     * 签到
     */
    public static final String signUrl = serverUrl + "/mobile/sign/sign";

    /**
     * 签到是否禁用
     */
    public static final String signEnableUrl = serverUrl + "/mobile/sign/enable";

    /**
     *  是否优惠显示
     */
    public static final String cheapenIsShowUrl = serverUrl + "/mobile/recharge/cheapenIsShow";

    /**
     * 积分流水列表
     */
    public static final String pointLogUrl = serverUrl + "/mobile/customer/getCustomerPointLog";

    /**
     * 回收
     */
    public static final String accountRecycleUrl = serverUrl + "/mobile/account/recycle";

    /**
     * 判断用户是否绑定了身份证
     */
    public static final String checkIdCarderUrl = serverUrl + "/mobile/account/checkIdCarder";

    /**
     * 地址信息
     */
    public static final String nationalAreaJsonUrl = serverUrl + "/mobile/nationalAreaJson";

    /**
     * 支付邮费
     */
    public static final String payPostageUrl = serverUrl + "/mobile/account/payPostage";

    /**
     * 抽奖列表
     */
    public static final String lotteryListUrl = serverUrl + "/mobile/lottery/list";

    /**
     * 在线充值+抽奖列表
     */

    public static final String rechargeLotteryListUrl = serverUrl + "/mobile/recharge/lotteryList";

    /**
     * 抓马甲使用-禁用
     */

    public static final String waistcoatEnableUrl = serverUrl + "/mobile/waistcoat/enable";

    /**
     * 现金券列表
     */
    public static final String cashTicketListUrl = serverUrl + "/mobile/ticket/cashTicketList";

    /**
     * 大奖赛-禁用
     */
    public static final String grandPrixEnableUrl = serverUrl + "/mobile/grandPrix/enable";

    /**
     *  问卷禁用
     */
    public static final String questionnaireEnableUrl = serverUrl + "/mobile/questionnaire/enable";

    /**
     *  邮寄券  充值订单
     */
    public static final String mailTicketOrderUrl = serverUrl + "/mobile/recharge/mailTickeOrder";

    /**
     * 根据真实娃娃id 发帖列表
     */
    public static final String commentListUrl = serverUrl + "/mobile/comment/commentList";

    /**
     * 根据真实娃娃id 点赞
     */
    public static final String setLikeUrl = serverUrl + "/mobile/comment/setLike";

    /**
     * 根据真实娃娃id 点赞
     */
    public static final String setLikeAltUrl = serverUrl + "/mobile/comment/setLike";


    /**
     * 根据真实娃娃id 浏览量加一
     */
    public static final String setBrowseNumberUrl = serverUrl + "/mobile/comment/setBrowseNumber";

    /**
     * 根据真实娃娃id 上传帖子
     */
    public static final String commentUploadingUrl = serverUrl + "/mobile/comment/uploading";

    /**
     * 根据真实娃娃id 禁用发帖
     */
    public static final String commentEnableUrl = serverUrl + "/mobile/comment/enable";

    /**
     * 最新版本查询
     */
    public static final String appVersionUrl = serverUrl + "/mobile/app/version/upToDate";

    //===================================
    // 注册，登录 信息
    //===================================
    /*
     * 注册协议
     */
    public static final String registerAgreementUrl = serverUrl + "/mobile/agreement/registerAgreement";

    /**
     * 发送手机验证码
     */
    public static final String smsAuthUrl = serverUrl + "/mobile/auth/sms";

    /**
     * 根据手机码登录
     */
    public static final String smsLoginUrl = serverUrl + "/mobile/auth/smsLogin";
    /**
     * This path sits directly under /mobile, not under /mobile/auth like the SMS endpoints above
     * it.
     */
    public static final String bindMobileUrl = serverUrl + "/mobile/bindMobile";

    /**
     * 微信登录
     */
    public static final String wxLoginUrl = serverUrl + "/mobile/appWXLogin";

    /**
     * 华为登录
     */
    public static final String hwLoginUrl = serverUrl + "/mobile/appHWLogin";

    /**
     * 登出
     */
    public static final String logoutUrl = serverUrl + "/mobile/logout";

    //====================================
    // 钻石充值
    //====================================
    /**
     * 充值列表
     */
    public static final String rechargeListUrl = serverUrl + "/mobile/recharge/list";

    /**
     * 创建支付订单
     */
    public static final String rechargeOrderUrl = serverUrl + "/mobile/recharge/order";
    /**
     * Sibling of rechargeOrderUrl under the same /mobile/recharge prefix, with its own path.
     */
    public static final String rechargeOrderTimeLimitedUrl = serverUrl + "/mobile/recharge/orderTimeLimited";

    /**
     * 充值订单查询
     */
    public static final String rechargeQueryUrl = serverUrl + "/mobile/recharge/query";

    //==================================
    // 金钱信息
    //==================================
    /**
     * 账户奖励
     */
    public static final String accountRewardUrl = serverUrl + "/mobile/account/reward";
    /**
     * Shares the /mobile/account prefix with accountRewardUrl, recycleUrl and payPostageUrl.
     */
    public static final String rewardHistoryUrl = serverUrl + "/mobile/account/rewardHistory";
    //======================================
    // 收货地址管理
    //=======================================
    /*
     * 获取收货地址列表
     */
    public static final String addressListUrl = serverUrl + "/mobile/address/list";
    /**
     * Together with the list, del and edit endpoints, this covers the whole /mobile/address group.
     */
    public static final String addressAddUrl = serverUrl + "/mobile/address/add";

    /**
     * 删除收货地址
     */
    public static final String addressDelUrl = serverUrl + "/mobile/address/del";

    /**
     * 修改收货地址
     */
    public static final String addressEditUrl = serverUrl + "/mobile/address/edit";
    //========================================

    //========================================
    // 娃娃管理
    //========================================
    /**
     * 玩家用合并或邮寄，勾选娃娃
     */
    public static final String mailUrl = serverUrl + "/mobile/mail";
    /**
     * Both mail-fee addresses live under /mobile/check rather than /mobile/mail.
     */
    public static final String mailFeeCheckUrl = serverUrl + "/mobile/check/mailFee";
    public static final String countOrderMailFeeUrl = serverUrl + "/mobile/check/countOrderMailFee";
    /**
     * Not final, so it is not inlined into callers. It starts as serverUrl when the class loads,
     * and readers see whatever value was last assigned.
     */
    public static String defaultHostUrl = serverUrl;
    /**
     * An absolute host with its own port, not derived from serverUrl, so changing serverUrl leaves
     * it unchanged.
     */
    public static final String legacyHostUrl = "http://203.0.113.10:7080";
    /**
     * Same value as serverUrl under another name, and inlined the same way.
     */
    public static final String baseUrl = serverUrl;

    /**
     * Ends in a slash, so callers append relative paths without a leading one. For example,
     * appending "mail" gives the same address as mailUrl.
     */
    public static final String mobileBaseUrl = serverUrl + "/mobile/";
}
