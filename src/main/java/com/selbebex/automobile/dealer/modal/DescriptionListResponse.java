/*
 * Extends BaseResponse with a cost breakdown: a description, labour and spare subtotals with their
 * GST amounts, an estimate, a total, and the items. Every double is taken as sent; nothing here
 * adds the subtotals or checks them against the total. Items arrive in two shapes: SpareLabour
 * lists under labour_list and spare_list, and Description lists under the keys ending in 1.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DescriptionListResponse extends BaseResponse {

    @SerializedName("description")
    private String description;

    /**
     * Costs are doubles, so fractional amounts are kept, but sums of them can show floating-point
     * rounding; round before display.
     */
    @SerializedName("labour_subcost")
    private double labourCost;

    @SerializedName("labour_gst_cost")
    private double labourGstCost;

    @SerializedName("spares_subcost")
    private double spareCost;

    @SerializedName("spare_gst_cost")
    private double spareGstCost;

    @SerializedName("estimate_cost")
    private double estimateCost;

    /**
     * finalCost is read from total_cost and is whatever was sent, not a sum of the fields above.
     */
    @SerializedName("total_cost")
    private double finalCost;

    /**
     * labours and spares hold SpareLabour while labourList and spareList hold Description; the
     * names are alike but the keys and element types differ, so pick the getter by the type
     * needed.
     */
    @SerializedName("labour_list")
    private List<SpareLabour> labours;

    @SerializedName("spare_list")
    private List<SpareLabour> spares;

    /**
     * Either list is null when its key is absent, so check before iterating.
     */
    @SerializedName("spare_list1")
    private List<Description> spareList;

    @SerializedName("labour_list1")
    private List<Description> labourList;

    public double getLabourGstCost() {
        return labourGstCost;
    }

    public void setLabourGstCost(double labourGstCost) {
        this.labourGstCost = labourGstCost;
    }

    public double getSpareGstCost() {
        return spareGstCost;
    }

    public void setSpareGstCost(double spareGstCost) {
        this.spareGstCost = spareGstCost;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Description> getLabourList() {
        return labourList;
    }

    public void setLabourList(List<Description> labourList) {
        this.labourList = labourList;
    }

    public List<Description> getSpareList() {
        return spareList;
    }

    public void setSpareList(List<Description> spareList) {
        this.spareList = spareList;
    }

    public double getLabourCost() {
        return labourCost;
    }

    public void setLabourCost(double labourCost) {
        this.labourCost = labourCost;
    }

    public double getSpareCost() {
        return spareCost;
    }

    public void setSpareCost(double spareCost) {
        this.spareCost = spareCost;
    }

    public double getEstimateCost() {
        return estimateCost;
    }

    public void setEstimateCost(double estimateCost) {
        this.estimateCost = estimateCost;
    }

    public double getFinalCost() {
        return finalCost;
    }

    public void setFinalCost(double finalCost) {
        this.finalCost = finalCost;
    }

    public List<SpareLabour> getSpares() {
        return spares;
    }

    public void setSpares(List<SpareLabour> spares) {
        this.spares = spares;
    }

    public List<SpareLabour> getLabours() {
        return labours;
    }

    public void setLabours(List<SpareLabour> labours) {
        this.labours = labours;
    }
}
