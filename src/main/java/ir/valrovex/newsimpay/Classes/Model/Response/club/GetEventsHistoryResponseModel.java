/*
 * Binds the reply of an event-history request: a Status and a parameters block holding a list of
 * GetEventsHistoryDetail entries and a HasMore flag. Each detail keeps its ExtraInfo as a raw Gson
 * map, because the shape of that object depends on the entry's EventID. The map is decoded only
 * when getExtraInfo is called: it is re-encoded to a JSON tree and read back as
 * PurchaseProductEventsDetail for ID 1 or InstallApplicationEventDetail for ID 2. Date strings are
 * turned into Date values by Deserial each time their getters are read.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.club;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetEventsHistoryResponseModel {
    /**
     * Has no default, so it is null when the reply lacks Parameters; callers must check it before
     * reading details.
     */
    @SerializedName("Parameters")
    private GetEventsHistoryParameters parameters;

    @SerializedName("Status")
    private Status status;

    public GetEventsHistoryResponseModel() {
    }

    public GetEventsHistoryResponseModel(GetEventsHistoryParameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public GetEventsHistoryParameters getParameters() {
        return parameters;
    }

    public void setParameters(GetEventsHistoryParameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }


    /**
     * Empty marker type that gives getExtraInfo a single return type. Callers must cast the result
     * or test it with instanceof to reach the fields of either subclass.
     */
    public static class ExtraInfo {
    }

    /**
     * One history record. Its numeric values are boxed Longs, so absent keys leave null.
     */
    public static class GetEventsHistoryDetail {
        @SerializedName("Credit")
        private Long credit;


        @SerializedName("DateTime")
        private String dateTime;

        @SerializedName("Description")
        private String description;

        @SerializedName("EventID")
        private Long eventID;

        @SerializedName("EventShowName")
        private String eventShowName;

        /**
         * Held as a generic map because Gson cannot know the target class until EventID has been
         * read. Decoding is deferred to getExtraInfo.
         */
        @SerializedName("ExtraInfo")
        private LinkedTreeMap<?, ?> extraInfo;

        /**
         * Stored and returned as a plain string, unlike dateTime, which is converted on read.
         */
        @SerializedName("HijryDateTime")
        private String hijryDateTime;

        @SerializedName("RecordID")
        private Long recordID;

        @SerializedName("Score")
        private Long score;

        public GetEventsHistoryDetail() {
        }

        public GetEventsHistoryDetail(Long credit, String dateTime, String description, Long eventID, String eventShowName, LinkedTreeMap<?, ?> extraInfo, String hijryDateTime, Long recordID, Long score) {
            this.credit = credit;
            this.dateTime = dateTime;
            this.description = description;
            this.eventID = eventID;
            this.eventShowName = eventShowName;
            this.extraInfo = extraInfo;
            this.hijryDateTime = hijryDateTime;
            this.recordID = recordID;
            this.score = score;
        }

        public Long getCredit() {
            return credit;
        }

        public void setCredit(Long credit) {
            this.credit = credit;
        }

        /**
         * Parses the stored string through Deserial.convertStringTimeToDate on every call. The
         * getter returns a Date while the setter takes the raw String, so the two types differ.
         */
        public Date getDateTime() {

            return Deserial.convertStringTimeToDate(dateTime);
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getEventID() {
            return eventID;
        }

        public void setEventID(Long eventID) {
            this.eventID = eventID;
        }

        public String getEventShowName() {
            return eventShowName;
        }

        public void setEventShowName(String eventShowName) {
            this.eventShowName = eventShowName;
        }

        /**
         * Picks the concrete detail class from the event ID. The map is first turned back into a
         * JSON tree with a new Gson instance, then read as the chosen class. For example, an entry
         * with EventID 1 and ExtraInfo holding Amount and ProductID comes back as a
         * PurchaseProductEventsDetail with those fields filled.
         */
        public ExtraInfo getExtraInfo() {
            Gson gson = new Gson();
            // Needs a non-null extraInfo: for null, toJsonTree yields a JSON null, and
            // getAsJsonObject throws instead of returning an object. This runs before the ID
            // check, so it happens whatever the ID is.
            JsonObject json = gson.toJsonTree(extraInfo).getAsJsonObject();
            // Comparing the Long with an int literal unboxes it, so a null eventID throws a
            // NullPointerException here.
            if (getEventID() == 1) {
                return gson.fromJson(json, PurchaseProductEventsDetail.class);
            } else if (getEventID() == 2) {
                return gson.fromJson(json, InstallApplicationEventDetail.class);
            }
            // Any ID other than 1 or 2 gives null, so callers must handle a null result even when
            // ExtraInfo was present.
            return null;
        }

        public void setExtraInfo(LinkedTreeMap<?, ?> extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getHijryDateTime() {
            return hijryDateTime;
        }

        public void setHijryDateTime(String hijryDateTime) {
            this.hijryDateTime = hijryDateTime;
        }

        public Long getRecordID() {
            return recordID;
        }

        public void setRecordID(Long recordID) {
            this.recordID = recordID;
        }

        public Long getScore() {
            return score;
        }

        public void setScore(Long score) {
            this.score = score;
        }
    }

    /**
     * The page of history entries. detail starts empty, so a reply without the Detail key iterates
     * as zero entries.
     */
    public static class GetEventsHistoryParameters {
        @SerializedName("Detail")
        private List<GetEventsHistoryDetail> detail = new ArrayList<>();

        /**
         * Boxed, so null when the key is missing. Callers must test it for null before treating it
         * as true or false.
         */
        @SerializedName("HasMore")
        private Boolean hasMore;

        public GetEventsHistoryParameters() {
        }

        public GetEventsHistoryParameters(List<GetEventsHistoryDetail> detail, Boolean hasMore) {
            this.detail = detail;
            this.hasMore = hasMore;
        }

        public List<GetEventsHistoryDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<GetEventsHistoryDetail> detail) {
            this.detail = detail;
        }

        public Boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /**
     * ExtraInfo shape chosen for EventID 1. Its own DateTime is kept raw and converted on read,
     * just like the outer record's.
     */
    public static class PurchaseProductEventsDetail extends ExtraInfo {
        @SerializedName("Amount")
        private Long amount;

        @SerializedName("DateTime")
        private String dateTime;

        @SerializedName("Description")
        private String description;

        @SerializedName("DiscountAmount")
        private Long discountAmount;

        @SerializedName("ProductID")
        private Long productID;

        @SerializedName("ProductShowName")
        private String productShowName;

        @SerializedName("SaleKey")
        private String saleKey;

        public PurchaseProductEventsDetail() {
        }

        public PurchaseProductEventsDetail(Long amount, String dateTime, String description, Long discountAmount, Long productID, String productShowName, String saleKey) {
            this.amount = amount;
            this.dateTime = dateTime;
            this.description = description;
            this.discountAmount = discountAmount;
            this.productID = productID;
            this.productShowName = productShowName;
            this.saleKey = saleKey;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        /**
         * Same conversion as GetEventsHistoryDetail.getDateTime, applied to this detail's own
         * timestamp string.
         */
        public Date getDateTime() {
            return Deserial.convertStringTimeToDate(dateTime);
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(Long discountAmount) {
            this.discountAmount = discountAmount;
        }

        public Long getProductID() {
            return productID;
        }

        public void setProductID(Long productID) {
            this.productID = productID;
        }

        public String getProductShowName() {
            return productShowName;
        }

        public void setProductShowName(String productShowName) {
            this.productShowName = productShowName;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

    /**
     * ExtraInfo shape chosen for EventID 2; it carries only a description.
     */
    public static class InstallApplicationEventDetail extends ExtraInfo {
        @SerializedName("Description")
        private String description;

        /**
         * The only constructor requires a description, so code that builds one directly must
         * always supply it.
         */
        public InstallApplicationEventDetail(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Code and description of the reply's outcome, taken as raw strings with no interpretation
     * here.
     */
    public static class Status {
        @SerializedName("Code")
        private String code;

        @SerializedName("Description")
        private String description;

        public Status() {
        }

        public Status(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
