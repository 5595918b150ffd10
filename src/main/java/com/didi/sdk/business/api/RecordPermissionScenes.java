/*
 * Each Scene carries one flag that RecordPermissionService reads and then sets. SceneSet owns the
 * three fixed scenes and clears a flag so the driver can be asked again.
 */
package com.didi.sdk.business.api;

/**
 * The states in which the recorder checks the microphone permission (serving an order, online,
 * offline); in each the driver is asked at most once, until the scene is reset.
 */
public final class RecordPermissionScenes {

    private RecordPermissionScenes() {
    }

    public static final class Scene {
        /**
         * volatile, so a flag set on one thread is seen by checks on another; package-private, so
         * only this package reads or writes it.
         */
        volatile boolean asked;
    }

    public static final class SceneSet {
        private final Scene serving = new Scene();
        private final Scene online = new Scene();
        private final Scene offline = new Scene();

        public Scene getServingScene() {
            return serving;
        }

        public Scene getOnlineScene() {
            return online;
        }

        public Scene getOfflineScene() {
            return offline;
        }

        /** The driver may be asked again in the scene. */
        public void resetScene(Scene scene) {
            // Only clears the flag, so the next unforced check in this scene that finds the
            // permission missing asks again.
            scene.asked = false;
        }
    }
}
