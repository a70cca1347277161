/*
 * Mutable holder for the settings a game passes in and for the current player role. Every string
 * field starts as "" and both grade fields start at -1, so getters return a value before anything
 * is set. Five setters (app id, app key, game, channel, orientation) return this so they can be
 * chained, and the others return nothing. enterGame and levelUp both hand their six arguments to
 * setRoleMsg, which overwrites the role fields in one step. Nothing here is synchronized, so
 * writes from several threads are not coordinated.
 */
package com.elvano.sdk.gtarcade.ko.config;

import com.elvano.sdk.gtarcade.ko.callback.GuestUpgradeCallback;

public final class GameConfig {
	private String appId = "";
	private String appKey = "";
	private String game = "";
	private String channel = "";
	/**
	 * Has no initializer, so orientation is 0 until setOrientation is called.
	 */
	private int orientation;
	private String serverName = "";
	private String roleName = "";
	/**
	 * Unlike the other strings, this one does not start empty: it starts as "ko".
	 */
	private String language = "ko";
	/**
	 * Boxed, so the setter accepts null and the getter hands that null back unchanged; code that
	 * unboxes the result has to allow for it.
	 */
	private Boolean facebook_user_friends_flag = true;//true:有user_friends  false:无user_friends
	/**
	 * Public and without accessors, so any caller can read or flip it directly.
	 */
	public boolean isGooglePay = false; //是否是Google支付回调 true:是 false否
	private GuestUpgradeCallback guestUpgradeCallback;
	/**
	 * The setter stores any int and does not check it against the three values listed here.
	 */
	private int isSaveGuestAccount = 0; // 0,默认不存储游客authtoken 1,存储游客账号 2,存储游客AuthToken

	public int getIsSaveGuestAccount() {
		return isSaveGuestAccount;
	}

	public void setIsSaveGuestAccount(int isSaveGuestAccount) {
		this.isSaveGuestAccount = isSaveGuestAccount;
	}

	public String getAppId() {
		return appId;
	}
    /**
     * Returns this so calls can chain, e.g. new GameConfig().setAppId(a).setAppKey(k).setGame(g).
     */
    public GameConfig setAppId(String appId) {
        this.appId = appId;
		return this;
    }

	public String getAppKey() {
		return appKey;
	}
    public GameConfig setAppKey(String appKey) {
        this.appKey = appKey;
		return this;
    }

	public String getGame() {
		return game;
	}
    public GameConfig setGame(String game) {
        this.game = game;
		return this;
    }

	public String getChannel() {
		return channel;
	}
    public GameConfig setChannel(String channel) {
        this.channel = channel;
		return this;
    }

	public int getOrientation() {
		return orientation;
	}
    public GameConfig setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
    }

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getOpId() {
		return opId;
	}
	public void setOpId(String opId) {
		this.opId = opId;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public int getVipGrade() {
		return vipGrade;
	}
	public void setVipGrade(int vipGrade) {
		this.vipGrade = vipGrade;
	}
	/**
	 * These are declared after their accessors, but Java still runs field initializers before any
	 * constructor body, so serverId and the others start as "" and the grades as -1.
	 */
	private String serverId = "";
	private String roleId = "";
	private String gameId = "";
	private String opId = "";
	private int grade = -1;
	private int vipGrade = -1;

	/**
	 * Runs exactly the same code as levelUp; both only forward to setRoleMsg.
	 */
	public void enterGame(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
		setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
	}

	public void levelUp(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
		setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
	}

	/**
	 * Replaces all six fields, including roleName and serverName, which also have their own
	 * setters; passing null stores null over the "" default. gameId and opId keep their previous
	 * values.
	 */
	private void setRoleMsg(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
		this.serverId = serverId;
		this.roleId = roleId;
		this.grade = grade;
		this.vipGrade = vipGrade;
		this.roleName = roleName;
		this.serverName = serverName;
	}


	public Boolean getFacebook_user_friends_flag() {
		return facebook_user_friends_flag;
	}

	public void setFacebook_user_friends_flag(Boolean facebook_user_friends_flag) {
		this.facebook_user_friends_flag = facebook_user_friends_flag;
	}

	public GuestUpgradeCallback getGuestUpgradeCallback() {
		return guestUpgradeCallback;
	}

	public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
		this.guestUpgradeCallback = guestUpgradeCallback;
	}

	/**
	 * Defaults to "1", and the setter accepts any string.
	 */
	private String loginViewType = "1";//1,3: 新版本登录页; 其他：老版本登录页

	public String getLoginViewType() {
		return loginViewType;
	}

	public void setLoginViewType(String loginViewType) {
		this.loginViewType = loginViewType;
	}
}
