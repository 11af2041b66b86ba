/*
 * String keys for passing the room id, game start, game result and game code values between the
 * main and sub rooms.
 */
package com.hi.pejvv.ui.game.help;

/**
 * 主/副房间游戏 Key值
 */
public class GameEventKeys {
	public static final String KEY_ROOM_ID = "RoomId"; // 房间ID
	public static final String KEY_GAME_START = "GameStart"; // 游戏开始
	public static final String KEY_GAME_RESULT = "GameResult"; // 游戏结果
	public static final String KEY_GAME_UN_CODE = "GameUnCode"; // 游戏Code
}
