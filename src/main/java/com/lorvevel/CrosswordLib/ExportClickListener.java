package com.lorvevel.CrosswordLib;

import android.view.View;

import core.Exporter;

class ExportClickListener implements View.OnClickListener {
					@Override
					public void onClick(View v) {
						try {
							Exporter exporter = new Exporter(Game.getAppContext());
							try {
								exporter.open();
							} 
							catch (Exception e) {
								e.printStackTrace();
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
