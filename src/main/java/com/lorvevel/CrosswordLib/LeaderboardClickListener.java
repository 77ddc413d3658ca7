package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LeaderboardClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PuzzleInfoPanel.context, WebSite.class);
        // The leaderboard address is built from the puzzle id and passed under the extra
        // "puzzleId". PuzzleInfoPanel.context must be an Activity.
        intent.putExtra("puzzleId", "https://www.puzzlemaker.example/iphone/crosswords/leaderboard/" + PuzzleInfoPanel.puzzleId);
        ((Activity) PuzzleInfoPanel.context).startActivity(intent);
    }
}
