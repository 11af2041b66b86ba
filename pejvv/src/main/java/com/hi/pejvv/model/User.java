/*
 * Models the signed-in player's account and offers three parsers for the response shapes that
 * carry it. parseUserMain reads the userInfo object inside an already parsed home data object.
 * parseUserMyAccount reads the data object of a response string into a fresh User. parseUserLogin
 * reads a smaller set of keys into the same User that holds the response code and msg. The first
 * two share baseParseUser, and both string parsers depend on the BaseModel static object set by
 * their own constructor call.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.util.UnicodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseModel {
    private String auid;              //用户ID
    private String nickName;          //昵称
    /**
     * Starts as an empty string, unlike the other text fields, so a user built by the no-arg
     * constructor or parsed without a face key returns an empty string rather than null.
     */
    private String face = "";         //小头像
    private String sex;               //性别
    private String grade;             //等级
    private String gradeDesc;         //等级描述
    private long userRemainGold;    //用户代币剩余数量
    private long boxRemainTime;     //剩余的时间
    private long box2RemainTime;
    private int boxPicMK;
    private String curGameJid;
    private int mailTicketNum;
    private int mailNeedGold;
    private String boxId;
    private String server;
    /**
     * Only setUnionID fills this field; none of the parsers in this class reads a unionID key.
     */
    private String unionID;
    private String deviceToken;
    private String inviteCode;
    private String phone;
    private String inviteCodeMsg;
    /**
     * Read with getInt in both parsers, so the value must be a JSON number or a numeric string; a
     * boolean throws.
     */
    private int isBindWX;

    public User(String strResult){
        super(strResult);
    }

    /**
     * Leaves every field at its default except face, which starts empty; baseParseUser starts from
     * this constructor.
     */
    public User() {
    }

    /**
     * Fills only the nine passed values. goldTotal is widened from int to long into userRemainGold
     * and timeRemain goes into boxRemainTime, while code, msg and the remaining fields keep their
     * defaults.
     */
    public User(String auid,String nickName,String face,String sex,String grade,
                String gradeDesc,int goldTotal,long timeRemain,String server) {
        this.auid = auid;
        this.nickName = nickName;
        this.face = face;
        this.sex = sex;
        this.grade = grade;
        this.gradeDesc = gradeDesc;

        this.userRemainGold = goldTotal;
        this.boxRemainTime = timeRemain;
        this.server = server;
    }

    /**
     * Returns null when userInfo is missing or is not an object, since the exception is caught
     * here; a home response without user data therefore still lets MainInfoModel go on to its
     * other readers.
     */
    public static User parseUserMain(JSONObject mainJSONObject){
        try {
            JSONObject mJsonObject = mainJSONObject.getJSONObject("userInfo");
            return baseParseUser(mJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There are three outcomes. An error code returns the User holding only code and msg. Success
     * with a usable data object returns a new User from baseParseUser, which drops the response
     * code and msg (code 0, msg null). Success without a data object returns null, because
     * baseParseUser receives null.
     */
    public static User parseUserMyAccount(String jsonData){
        User model = new User(jsonData);
        if (model != null && model.getCode() == BaseModel.NormalSuccess) {
            try {
                // Reads the static object that the constructor call just set from jsonData.
                JSONObject mJsonObject = getDataJsonObject();
                model = baseParseUser(mJsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                model = null;
            }
        }
        return model;
    }

    /**
     * Writes into the same object the constructor filled, so code and msg survive, but only eight
     * keys are read; face, grade and the gold and box values stay unset. A JSONException, such as
     * a non-integer isBindWX, stops reading at that key and returns the model with only the
     * earlier keys filled.
     */
    public static User parseUserLogin(String jsonData){
        User model = new User(jsonData);
        if (model != null && model.getCode() == BaseModel.NormalSuccess) {
            try {
                JSONObject mJsonObject = getDataJsonObject();
                // A null data object, for example a success response without data, returns a User
                // holding only code and msg.
                if (mJsonObject != null) {
                    if (mJsonObject.has("auid"))
                        model.setAuid(mJsonObject.getString("auid"));
                    if (mJsonObject.has("nickName"))
                        model.setNickName(mJsonObject.getString("nickName"));
                    if (mJsonObject.has("server"))
                        model.setServer(mJsonObject.getString("server"));
                    if (mJsonObject.has("isBindWX"))
                        model.setIsBindWX(mJsonObject.getInt("isBindWX"));
                    if (mJsonObject.has("deviceToken"))
                        model.setDeviceToken(mJsonObject.getString("deviceToken"));
                    if (mJsonObject.has("inviteCode"))
                        model.setInviteCode(mJsonObject.getString("inviteCode"));
                    if (mJsonObject.has("phone"))
                        model.setPhone(mJsonObject.getString("phone"));
                    if (mJsonObject.has("inviteCodeMsg"))
                        model.setInviteCodeMsg(mJsonObject.getString("inviteCodeMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Null in gives null out. Every key is optional, but a present key of the wrong type, such as
     * a userRemainGold that is not a number, throws and discards the whole user rather than
     * returning a partial one.
     */
    private static User baseParseUser(JSONObject mJsonObject){
        User model = null;
        try {
            if (mJsonObject != null) {
                model = new User();
                if (mJsonObject.has("auid"))
                    model.setAuid(mJsonObject.getString("auid"));
                if (mJsonObject.has("nickName"))
                    model.setNickName(mJsonObject.getString("nickName"));
                if (mJsonObject.has("face"))
                    model.setFace(mJsonObject.getString("face"));
                if (mJsonObject.has("sex"))
                    model.setSex(mJsonObject.getString("sex"));
                if (mJsonObject.has("grade"))
                    model.setGrade(mJsonObject.getString("grade"));
                if (mJsonObject.has("gradeDesc"))
                    model.setGradeDesc(mJsonObject.getString("gradeDesc"));
                if (mJsonObject.has("userRemainGold"))
                    model.setUserRemainGold(mJsonObject.getLong("userRemainGold"));

                if (mJsonObject.has("boxRemainTime"))
                    model.setBoxRemainTime(mJsonObject.getLong("boxRemainTime"));
                if (mJsonObject.has("box2RemainTime"))
                    model.setBox2RemainTime(mJsonObject.getLong("box2RemainTime"));
                if (mJsonObject.has("boxPicMK"))
                    model.setBoxPicMK(mJsonObject.getInt("boxPicMK"));
                if (mJsonObject.has("boxId"))
                    model.setBoxId(mJsonObject.getString("boxId"));
                if (mJsonObject.has("curGameJid"))
                    model.setCurGameJid(mJsonObject.getString("curGameJid"));

                if (mJsonObject.has("mailTicketNum"))
                    model.setMailTicketNum(mJsonObject.getInt("mailTicketNum"));
                if (mJsonObject.has("mailNeedGold"))
                    model.setMailNeedGold(mJsonObject.getInt("mailNeedGold"));

                if(mJsonObject.has("isBindWX"))
                    model.setIsBindWX(mJsonObject.getInt("isBindWX"));
                if (mJsonObject.has("deviceToken"))
                    model.setDeviceToken(mJsonObject.getString("deviceToken"));
                if (mJsonObject.has("inviteCode"))
                    model.setInviteCode(mJsonObject.getString("inviteCode"));
                if (mJsonObject.has("phone"))
                    model.setPhone(mJsonObject.getString("phone"));
                if (mJsonObject.has("inviteCodeMsg"))
                    model.setInviteCodeMsg(mJsonObject.getString("inviteCodeMsg"));
            }
        }catch(JSONException e){
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    public int getIsBindWX() {
        return isBindWX;
    }

    public void setIsBindWX(int isBindWX) {
        this.isBindWX = isBindWX;
    }

    public String getCurGameJid() {
        return curGameJid;
    }

    public void setCurGameJid(String curGameJid) {
        this.curGameJid = curGameJid;
    }

    public int getMailTicketNum() {
        return mailTicketNum;
    }

    public void setMailTicketNum(int mailTicketNum) {
        this.mailTicketNum = mailTicketNum;
    }

    public int getMailNeedGold() {
        return mailNeedGold;
    }

    public void setMailNeedGold(int mailNeedGold) {
        this.mailNeedGold = mailNeedGold;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    /**
     * Call only once nickName is set, because contains is invoked on the field directly. A name
     * holding a backslash followed by u is passed through UnicodeUtils.decodeUnicode, and any
     * other name is returned unchanged. The stored value itself is never altered.
     */
    public String getNickName() {
        return nickName.contains("\\u") ? UnicodeUtils.decodeUnicode(this.nickName) : this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeDesc() {
        return gradeDesc;
    }

    public void setGradeDesc(String gradeDesc) {
        this.gradeDesc = gradeDesc;
    }

    public long getUserRemainGold() {
        return userRemainGold;
    }

    public void setUserRemainGold(long userRemainGold) {
        this.userRemainGold = userRemainGold;
    }

    public long getBoxRemainTime() {
        return boxRemainTime;
    }

    public void setBoxRemainTime(long boxRemainTime) {
        this.boxRemainTime = boxRemainTime;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public long getBox2RemainTime() {
        return box2RemainTime;
    }

    public void setBox2RemainTime(long box2RemainTime) {
        this.box2RemainTime = box2RemainTime;
    }

    public int getBoxPicMK() {
        return boxPicMK;
    }

    public void setBoxPicMK(int boxPicMK) {
        this.boxPicMK = boxPicMK;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getInviteCodeMsg() {
        return inviteCodeMsg;
    }

    public void setInviteCodeMsg(String inviteCodeMsg) {
        this.inviteCodeMsg = inviteCodeMsg;
    }

    /**
     * Prints the raw nickName field, not the decoded value from getNickName.
     */
    @Override
    public String toString() {
        return "User{" +
                "auid='" + auid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", face='" + face + '\'' +
                ", sex='" + sex + '\'' +
                ", grade='" + grade + '\'' +
                ", gradeDesc='" + gradeDesc + '\'' +
                ", userRemainGold=" + userRemainGold +
                ", boxRemainTime=" + boxRemainTime +
                ", box2RemainTime=" + box2RemainTime +
                ", boxPicMK=" + boxPicMK +
                ", curGameJid='" + curGameJid + '\'' +
                ", mailTicketNum=" + mailTicketNum +
                ", mailNeedGold=" + mailNeedGold +
                ", boxId='" + boxId + '\'' +
                ", server='" + server + '\'' +
                ", isBindWX='" + isBindWX + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", unionID='" + unionID + '\'' +
                ", phone='" + phone + '\'' +
                ", inviteCodeMsg='" + inviteCodeMsg + '\'' +
                '}';
    }
}
