/*
 * Holds one user's profile as public fields (nickname, height, weight, gender, age, location,
 * avatar URL, local avatar path, avatar ID and a tag), each with a plain getter and setter. The
 * full constructor fills all of them except localPath and avatarId, which only their setters
 * assign, and no method checks ranges or nulls.
 */
package com.huawei.hiresearch.bridge.model.personal;

// 域模型，用户信息
public class PersonalInfo {
    /**
     * 个人信息昵称
     */
    public String nickName;
    /**
     * 个人信息身高
     */
    public int height;
    /**
     * 个人信息体重
     */
    public int weight;
    /**
     * 个人信息性别
     */
    public int gender;
    /**
     * 个人信息年龄
     */
    public int age;
    /**
     * 个人信息所在地
     */
    public String location;
    /**
     * 个人信息头像URL
     */
    public String avatarUrl;
    /**
     * 个人信息头像本地路径
     */
    public String localPath;
    /**
     * 头像ID
     */
    public String avatarId;
    /**
     * 个人信息简介、标签
     */
    public String tag;

    /**
     * 个人资料域模型构造函数
     *
     * @param nickName 昵称
     * @param height 身高
     * @param weight 体重
     * @param gender 性别
     * @param age 年龄
     * @param location 所在地
     * @param avatarUrl 头像URL
     * @param localPath 头像本地路径，不保存
     * @param tag 个人简介/标签
     */
    public PersonalInfo(String nickName, int height, int weight, int gender, int age, String location, String avatarUrl,
        String localPath, String tag) {
        this.nickName = nickName;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.age = age;
        this.location = location;
        // The localPath argument is not stored, as its parameter doc says, so localPath stays null
        // after this constructor until setLocalPath is called.
        this.avatarUrl = avatarUrl;
        this.tag = tag;
    }

    /**
     * Leaves every String field null and every int field zero; callers fill values through the
     * setters.
     */
    public PersonalInfo() {
    }

    public int getAge() {
        return age;
    }

    /**
     * Neither constructor sets avatarId, so this returns null until setAvatarId has been called.
     */
    public String getAvatarId() {
        return avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTag() {
        return tag;
    }

    public int getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Gender is kept as a bare int; no code here maps values to meanings or rejects any value.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
