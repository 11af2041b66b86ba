/*
 * Holds only gameUniqueCode, one String that names the game the request refers to.
 */
package com.hi.pejvv.volley.bean;

public class GameResultParame extends BaseParame {
    private String gameUniqueCode;

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }
}
