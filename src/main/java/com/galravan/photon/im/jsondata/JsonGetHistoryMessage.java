/*
 * Models a nested message-list result as plain mutable beans: the top level holds two scalar
 * fields and a DataBeanX, which holds a nextKey string and a list of MsgsBean, each of which nests
 * one DataBean payload. Every field is only stored and read through its accessor pair, with no
 * validation, copying or derived values, so whatever fills these objects alone decides their
 * content. Each toString builds its text by concatenating the nested level's toString, so printing
 * the top object dumps the whole tree.
 */
package com.galravan.photon.im.jsondata;

import java.util.HashMap;
import java.util.List;

/**
 * 网络请求的实体类
 */
public class JsonGetHistoryMessage {

    /**
     * Null until setData is called; toString then prints data=null rather than throwing, because
     * string concatenation turns a null reference into the text null.
     */
    private DataBeanX data;
    private int ec;
    private String em;

    @Override
    public String toString() {
        return "JsonGetHistoryMessage{" +
            "ec=" + ec +
            ", em='" + em + '\'' +
            ", data=" + data +
            '}';
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBeanX are
     * visible in this object.
     */
    public DataBeanX getData() {
        return data;
    }

    public int getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    /**
     * Second level of the tree: pairs the nextKey string with the message list, and neither value
     * is checked or derived here.
     */
    public static class DataBeanX {

        /**
         * Only stored and returned; no code in this class reads or builds it.
         */
        private String nextKey;
        /**
         * Stays null, not an empty list, when never set, so callers that iterate it must check for
         * null first.
         */
        private List<MsgsBean> msgs;

        /**
         * Printing msgs uses the list's own toString, which calls MsgsBean.toString on each
         * element, so one call here renders every message and its payload.
         */
        @Override
        public String toString() {
            return "DataBeanX{" +
                "nextKey='" + nextKey + '\'' +
                ", msgs=" + msgs +
                '}';
        }

        /**
         * Hands back the live list; adding or removing entries through it changes this bean.
         */
        public List<MsgsBean> getMsgs() {
            return msgs;
        }

        public String getNextKey() {
            return nextKey;
        }

        public void setMsgs(List<MsgsBean> msgs) {
            this.msgs = msgs;
        }

        public void setNextKey(String nextKey) {
            this.nextKey = nextKey;
        }

        /**
         * One message entry holding identifiers, a timestamp, two string maps, flags and a
         * DataBean payload, all as independent fields with no cross-checks between them.
         */
        public static class MsgsBean {

            private String messageType;
            private String appId;
            private String id;
            private String fr;
            private String to;
            /**
             * A primitive long, so an absent value reads as 0 rather than null.
             */
            private long time;
            /**
             * Declared as HashMap rather than Map, so setExtra and setInterExtra accept only
             * HashMap instances or subclasses; both start as null.
             */
            private HashMap<String, String> extra;
            private HashMap<String, String> interExtra;
            private String clientType;
            private String fromDeviceId;
            /**
             * Both flags default to false, so an unset flag cannot be told apart from one
             * explicitly set to false.
             */
            private boolean server;
            private boolean sendToFrom;
            private DataBean data;
            private String userId;
            private String lt;
            private int lv;
            private int atType;

            /**
             * A list, while groupUserIds below is a single string; both start as null.
             */
            private List<String> atList;
            private String groupUserIds;
            /**
             * Concatenates the fields from messageType through lv; atType, atList and groupUserIds
             * do not appear in the output, and data is rendered through DataBean.toString.
             */
            @Override
            public String toString() {
                return "MsgsBean{" +
                    "messageType='" + messageType + '\'' +
                    ", appId='" + appId + '\'' +
                    ", id='" + id + '\'' +
                    ", fr='" + fr + '\'' +
                    ", to='" + to + '\'' +
                    ", time=" + time +
                    ", extra=" + extra +
                    ", interExtra=" + interExtra +
                    ", clientType='" + clientType + '\'' +
                    ", fromDeviceId='" + fromDeviceId + '\'' +
                    ", server=" + server +
                    ", sendToFrom=" + sendToFrom +
                    ", data=" + data +
                    ", userId='" + userId + '\'' +
                    ", lt='" + lt + '\'' +
                    ", lv=" + lv +
                    '}';
            }

            public String getAppId() {
                return appId;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<String> getAtList() {
                return atList;
            }

            public int getAtType() {
                return atType;
            }

            public String getClientType() {
                return clientType;
            }

            public DataBean getData() {
                return data;
            }

            public HashMap<String, String> getExtra() {
                return extra;
            }

            public String getFr() {
                return fr;
            }

            public String getFromDeviceId() {
                return fromDeviceId;
            }

            public String getGroupUserIds() {
                return groupUserIds;
            }

            public String getId() {
                return id;
            }

            public HashMap<String, String> getInterExtra() {
                return interExtra;
            }

            public String getLt() {
                return lt;
            }

            public int getLv() {
                return lv;
            }

            public String getMessageType() {
                return messageType;
            }

            public long getTime() {
                return time;
            }

            public String getTo() {
                return to;
            }

            public String getUserId() {
                return userId;
            }

            public boolean isSendToFrom() {
                return sendToFrom;
            }

            public boolean isServer() {
                return server;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            /**
             * Keeps the caller's list as given, so later changes to that list show up here.
             */
            public void setAtList(List<String> atList) {
                this.atList = atList;
            }

            public void setAtType(int atType) {
                this.atType = atType;
            }

            public void setClientType(String clientType) {
                this.clientType = clientType;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public void setExtra(HashMap<String, String> extra) {
                this.extra = extra;
            }

            public void setFr(String fr) {
                this.fr = fr;
            }

            public void setFromDeviceId(String fromDeviceId) {
                this.fromDeviceId = fromDeviceId;
            }

            public void setGroupUserIds(String groupUserIds) {
                this.groupUserIds = groupUserIds;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterExtra(HashMap<String, String> interExtra) {
                this.interExtra = interExtra;
            }

            public void setLt(String lt) {
                this.lt = lt;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public void setSendToFrom(boolean sendToFrom) {
                this.sendToFrom = sendToFrom;
            }

            public void setServer(boolean server) {
                this.server = server;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Payload of one message, holding text, media links, durations, size, location and
             * hash fields side by side; nothing here enforces which of them are filled for a given
             * dataType.
             */
            public static class DataBean {

                private String dataType;
                private int size;
                private int arg1;
                private int arg2;
                private String name;
                private String coordinateSystem;
                private String thumbUrl;
                private String url;
                private String coverUrl;
                /**
                 * videoTime and audioTime are long while size is int, so a size above 2147483647
                 * cannot be held.
                 */
                private long videoTime;
                /**
                 * A double defaulting to 0.0, so code that divides by it must guard against that
                 * value.
                 */
                private double whRatio;
                private long audioTime;
                private String detailedAddress;
                /**
                 * lng and lat default to 0.0, which is also a valid coordinate, so a missing
                 * location reads the same as one at 0,0.
                 */
                private double lng;
                private double lat;
                private String address;
                private String text;
                private String hashAlg;
                private String hash;

                public String getAddress() {
                    return address;
                }

                public int getArg1() {
                    return arg1;
                }

                public int getArg2() {
                    return arg2;
                }

                public long getAudioTime() {
                    return audioTime;
                }

                public String getCoordinateSystem() {
                    return coordinateSystem;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                /**
                 * Reads the String field named data declared further down beside its setter; it is
                 * a plain string, unlike MsgsBean.getData, which returns this DataBean.
                 */
                public String getData() {
                    return data;
                }

                public String getDataType() {
                    return dataType;
                }

                public String getDetailedAddress() {
                    return detailedAddress;
                }

                public String getHash() {
                    return hash;
                }

                public String getHashAlg() {
                    return hashAlg;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public String getName() {
                    return name;
                }

                public int getSize() {
                    return size;
                }

                public String getText() {
                    return text;
                }

                public String getThumbUrl() {
                    return thumbUrl;
                }

                public String getUrl() {
                    return url;
                }

                public long getVideoTime() {
                    return videoTime;
                }

                public double getWhRatio() {
                    return whRatio;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setArg1(int arg1) {
                    this.arg1 = arg1;
                }

                public void setArg2(int arg2) {
                    this.arg2 = arg2;
                }

                public void setAudioTime(long audioTime) {
                    this.audioTime = audioTime;
                }

                public void setCoordinateSystem(String coordinateSystem) {
                    this.coordinateSystem = coordinateSystem;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                private String data;

                public void setData(String data) {
                    this.data = data;
                }

                public void setDataType(String dataType) {
                    this.dataType = dataType;
                }

                public void setDetailedAddress(String detailedAddress) {
                    this.detailedAddress = detailedAddress;
                }

                public void setHash(String hash) {
                    this.hash = hash;
                }

                public void setHashAlg(String hashAlg) {
                    this.hashAlg = hashAlg;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setThumbUrl(String thumbUrl) {
                    this.thumbUrl = thumbUrl;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVideoTime(long videoTime) {
                    this.videoTime = videoTime;
                }

                public void setWhRatio(double whRatio) {
                    this.whRatio = whRatio;
                }

                /**
                 * Prints only some fields: name, size, location, address and the hash values are
                 * not part of the output.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                        "dataType='" + dataType + '\'' +
                        ", url='" + url + '\'' +
                        ", videoTime=" + videoTime +
                        ", whRatio=" + whRatio +
                        ", coverUrl='" + coverUrl + '\'' +
                        ", text='" + text + '\'' +
                        ", thumbUrl='" + thumbUrl + '\'' +
                        ", audioTime=" + audioTime +
                        ", arg1=" + arg1 +
                        ", arg2=" + arg2 +
                        ", data='" + data + '\'' +
                        '}';
                }
            }
        }
    }

}
