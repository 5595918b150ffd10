/*
 * Maps smart-refresh RefreshState values to fixed case numbers for pull-up handling. It covers
 * None, the load states and Refreshing, and the table is filled once in a static initializer. A
 * switch can branch on these stable codes rather than on the enum's ordinals.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   bv = {1, 0, 3},
   k = 3
)
public final class PullUpRefreshStateMap {
   // Sized to the number of enum values, so every ordinal is a valid index, and each unlisted
   // state reads 0.
   public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

   static {
      // For example, Loading maps to 3 and ReleaseToLoad to 6, while PullDownToRefresh is not
      // listed and reads 0.
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 2;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Loading.ordinal()] = 3;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.LoadReleased.ordinal()] = 4;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 5;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 6;
   }
}
