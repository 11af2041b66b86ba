package com.ixlanix.dollmachine.utils.respone;

import com.ixlanix.dollmachine.model.entity.GameRecordBean;

/**
 * The answer to a game start: code 1001 refused, 1002 queued, else data holds the game.
 */
public class GameResultRespone extends BaseRespone {
    private GameRecordBean data;

    public GameRecordBean getData() {
        return data;
    }

    public void setData(GameRecordBean data) {
        this.data = data;
    }
}
