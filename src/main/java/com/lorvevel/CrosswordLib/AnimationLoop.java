/*
 * Background loop that drives a scroll tween for the puzzle view, waking every 15 ms while the
 * game is in front. Each pass eases scrollX and scrollY from the tween start toward the tween end
 * with easeOutQuint and advances the frame counter by one. On the last frame it snaps to the end
 * values, and it then decays animStepsX and animStepsY. It reads and writes only static Game
 * state, so a tween is started elsewhere by setting the start, end and frame count and resetting
 * the frame. No work is done while resuming, checking errors, zooming or while isAnimating is set.
 */
package com.lorvevel.CrosswordLib;

class AnimationLoop implements Runnable {
    final Game game;

    AnimationLoop(Game aGame) {
        this.game = aGame;
    }

    @Override
    public void run() {
        // The thread exits only when the game leaves the foreground, and that check runs before
        // the sleep on every pass.
        do {
            if (!Game.isInFront()) {
                return;
            }
            try {
                Thread.sleep(15);
                if (!Game.isResumingNow() & !Game.isCheckingErrorsNow() & !Game.isZoomOn()) {
                    if (!Game.isAnimating) {
                        if (Game.getTweenFrame() < Game.getTweenFrames()) {
                            // When start and end coincide and animStepsY is at most 25, there is
                            // nothing to tween, so the frame jumps to the last frame and the cell
                            // scroll is finished at once.
                            if (Game.getTweenStartX() == Game.getTweenEndX() & Game.getTweenStartY() == Game.getTweenEndY() & Game.animStepsY < 25) {
                                Game.setTweenFrame(Game.getTweenFrames());
                                Game.scrollToCell("animFInish");
                                Game.refreshAll(this.game);
                            } else {
                                if (!Game.isLandscape & Game.isZoomEnabled) {
                                    Game.puzzleView.resetAnimation();
                                }
                                // easeOutQuint gets the elapsed frame, the start, the change (end
                                // minus start) and the total frames; the same frame value is used
                                // for both axes before it is advanced.
                                Game.setScrollX(Game.easeOutQuint(Game.getTweenFrame(), Game.getTweenStartX(), Game.getTweenEndX() - Game.getTweenStartX(), Game.getTweenFrames()));
                                Game.setScrollY(Game.easeOutQuint(Game.getTweenFrame(), Game.getTweenStartY(), Game.getTweenEndY() - Game.getTweenStartY(), Game.getTweenFrames()));
                                Game.setTweenFrame(Game.getTweenFrame() + 1.0F);
                                Game.refreshAll(this.game);
                            }
                        }

                        // Runs once per tween, because the frame is pushed past the frame count
                        // and later passes skip both this block and the tween block; the final
                        // position lands exactly on the end values.
                        if (Game.getTweenFrame() == Game.getTweenFrames()) {
                            Game.setScrollX(Game.getTweenEndX());
                            Game.setScrollY(Game.getTweenEndY());
                            Game.setTweenFrame(Game.getTweenFrame() + 1.0F);
                            Game.refreshAll(this.game);
                            Game.scrollToCell("animFInish");
                        }
                        // With zoom disabled, animStepsX is forced to zero on every pass.
                        if (!Game.isZoomEnabled) {
                            Game.animStepsX = 0;
                        }

                        // Only after the tween ends, animStepsX drops by 13 per pass while above
                        // 25 and is then zeroed; for example 40 goes to 27, then 14, then 0.
                        if (Game.getTweenFrame() >= Game.getTweenFrames()) {
                            if (Game.animStepsX > 25) {
                                if (Game.animStepsX > 15) {
                                    Game.animStepsX -= 13;
                                    Game.refreshAll(this.game);
                                } else {
                                    Game.animStepsX = 0;
                                    Game.refreshAll(this.game);
                                }
                            } else {
                                Game.animStepsX = 0;
                            }
                        }
                        // animStepsY drops by 26 per pass while above 25 and is zeroed once at 25
                        // or below; for example 60 goes to 34, then 8, then 0.
                        if (Game.animStepsY > 25) {
                            if (Game.animStepsY > 15) {
                                Game.animStepsY -= 26;
                                Game.refreshAll(this.game);
                            } else {
                                Game.animStepsY = 0;
                                Game.refreshAll(this.game);
                            }
                        } else {
                            Game.animStepsY = 0;
                        }
                    }
                }
            } catch (Exception exception) {
                if (Game.debugEnabled) {
                    exception.printStackTrace();
                }
            }
        } while(true);
    }
}
