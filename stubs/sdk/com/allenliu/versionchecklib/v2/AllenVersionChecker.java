// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }

    public synchronized void addMission(DownloadBuilder mission) {
        missions.add(mission);
    }

    public synchronized void removeMission(DownloadBuilder mission) {
        missions.remove(mission);
    }

    public void cancelAllMission() {
        List<DownloadBuilder> running;
        synchronized (this) {
            running = new ArrayList<>(missions);
            missions.clear();
        }
        for (DownloadBuilder mission : running) {
            mission.cancel();
        }
    }
}
