package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * Stand-in for the ad exchange's setting entity, which can't be had here: the part that the union
 * SDK reads, one slot (As) with its waterfall (Wf) of platform entries (So).
 */
public class AdSetting {

    public static class Data {

        public static class As {

            private final String id;
            private final Wf wf;

            public As(String id, Wf wf) {
                this.id = id;
                this.wf = wf;
            }

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            public static class Wf {

                private final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public List<So> getSo() {
                    return so;
                }

                /**
                 * One waterfall entry: the platform id, its unit id (si), its position, valid
                 * time (vt, ms) and cpm.
                 */
                public static class So {

                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
