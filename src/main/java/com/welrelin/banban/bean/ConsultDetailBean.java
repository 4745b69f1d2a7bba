/*
 * Carries the detail of one consultation service. It holds the provider's icon, nickname and
 * rating, the service type and its name, the unit, the minutes, the price and the minimum
 * purchase. It also holds the description, notes, sold count, the services provided, style tags
 * and a nested score breakdown. Every field is read-only here. Price, minimum purchase and sold
 * amount are strings, so any arithmetic needs parsing first, while the overall score is a double.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务详情
 */
public class ConsultDetailBean implements Serializable {

    private String icon;
    private String nickname;
    private double score;  //好评度
    private String serviceType;
    private String serviceTypeName;
    private String unit;
    private String minutes;
    private String price;  //单价(分)
    private String minLimit;  //最少购买数量
    private String description;
    private String attention;
    private String soldAmount;  //已售
    private List<String> serviceProvided;
    private List<CommonEnumBean> style;
    private ScoreDetailBean scoreDetail;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public double getScore() {
        return score;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getUnit() {
        return unit;
    }

    public String getMinutes() {
        return minutes;
    }

    /**
     * Price is in fen as text; for example, "1500" parses to 1500 and divides by 100 to 15.00
     * yuan. A null or non-numeric value cannot be parsed.
     */
    public String getPrice() {
        return price;
    }

    /**
     * Also text, so checking an order quantity against this minimum needs parsing first.
     */
    public String getMinLimit() {
        return minLimit;
    }

    public String getDescription() {
        return description;
    }

    public String getAttention() {
        return attention;
    }

    public String getSoldAmount() {
        return soldAmount;
    }

    public List<String> getServiceProvided() {
        return serviceProvided;
    }

    public List<CommonEnumBean> getStyle() {
        return style;
    }

    /**
     * Null when never filled; its four sub-scores are strings, unlike the double overall score.
     */
    public ScoreDetailBean getScoreDetail() {
        return scoreDetail;
    }

    /**
     * 评分详情
     */
    public static class ScoreDetailBean implements Serializable {

        private String personalQualities;
        private String attitudeScore;
        private String professionalAbility;
        private String effect;

        public String getPersonalQualities() {
            return personalQualities;
        }

        public String getAttitudeScore() {
            return attitudeScore;
        }

        public String getProfessionalAbility() {
            return professionalAbility;
        }

        public String getEffect() {
            return effect;
        }
    }
}
