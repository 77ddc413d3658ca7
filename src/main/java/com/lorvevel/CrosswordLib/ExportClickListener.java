/*
 * Click handler that stamps the loaded puzzle's deleted date with the current time in
 * PuzzleDatabase, closes the database and returns to the menu.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

import app.core.PuzzleDatabase;

class ExportClickListener implements View.OnClickListener {
					@Override
					public void onClick(View v) {
						try {
							PuzzleDatabase exporter = new PuzzleDatabase(Game.getAppContext());
							// If opening the database fails, the handler returns without writing
							// anything or leaving the game screen.
							try {
								exporter.open();
							} 
							catch (Exception e) {
								e.printStackTrace();
								return;
							}
							exporter.setDeletedDate(Game.getLoadedPuzzleId(), System.currentTimeMillis());
							exporter.close();
							Game.openMenu();
							
							
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
