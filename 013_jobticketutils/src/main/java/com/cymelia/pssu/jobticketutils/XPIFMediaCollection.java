/*
 * Holds the attributes of one print medium as nullable fields, filled through setters and read
 * back through getters that return the stored reference. Most setters pass the value through a
 * matching XPIF helper. The size setter stores its own XPIFSize copy instead. A new instance has
 * every field null. Copy builds a fresh instance and pushes this instance's values through those
 * same setters, so the duplicate goes through the same path as ordinary set calls.
 */
package com.cymelia.pssu.jobticketutils;

public class XPIFMediaCollection 
{
	/**
	 * Each of these fields starts as null from the constructor and changes only through its
	 * setter.
	 */
	XPIFKeywordOrName	mediaKey;
	XPIFKeywordOrName	mediaType;
	XPIFText			mediaInfo;
	XPIFKeywordOrName	mediaColor;
	XPIFKeywordOrName	mediaPrePrinted;
	Integer				mediaHoleCount;
	Integer				mediaOrderCount;
	XPIFSize			mediaSize;
	Integer				mediaWeightMetric;
	XPIFKeywordOrName	mediaBackCoating;
	XPIFKeywordOrName	mediaFrontCoating;
	XPIFKeywordOrName	mediaRecycled;
	XPIFKeywordOrName	mediaDescription;
	String				mediaTooth;
	String				mediaGrain;
	String				mediaMaterial;
	Integer				mediaThickness;
	
	/**
	 * Sets each field to null explicitly. Java already defaults these reference fields to null, so
	 * the result is the same without these lines.
	 */
	public XPIFMediaCollection()
	{
		mediaKey = null;
		mediaType = null;
		mediaInfo = null;
		mediaColor = null;
		mediaPrePrinted = null;
		mediaHoleCount = null;
		mediaOrderCount = null;
		mediaSize = null;
		mediaWeightMetric = null;
		mediaBackCoating = null;
		mediaFrontCoating = null;
		mediaRecycled = null;
		mediaDescription = null;
		mediaTooth = null;
		mediaGrain = null;
		mediaMaterial = null;
		mediaThickness = null;
	}
	
	/**
	 * The value is not stored directly; whatever XPIF.SetXPIFKeywordOrName returns, including for
	 * a null argument, is what ends up in the field.
	 */
	public void SetMediaKey(XPIFKeywordOrName value) {
		this.mediaKey = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaKey() {
		return mediaKey;
	}
	public void SetMediaType(XPIFKeywordOrName value) {
		this.mediaType = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaType() {
		return mediaType;
	}
	public void SetMediaInfo(XPIFText value) {
		this.mediaInfo = XPIF.SetXPIFText(value);
	}
	public XPIFText GetMediaInfo() {
		return mediaInfo;
	}
	public void SetMediaColor(XPIFKeywordOrName value) {
		this.mediaColor = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaColor() {
		return mediaColor;
	}
	
	public void SetMediaPrePrinted(XPIFKeywordOrName value) {
		this.mediaPrePrinted = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaPrePrinted() {
		return mediaPrePrinted;
	}
	
	public void SetMediaHoleCount(Integer value) {
		this.mediaHoleCount = XPIF.SetInteger(value);
	}
	public Integer GetMediaHoleCount() {
		return mediaHoleCount;
	}
	
	public void SetMediaOrderCount(Integer value) {
		this.mediaOrderCount = XPIF.SetInteger(value);
	}
	public Integer GetMediaOrderCount() {
		return mediaOrderCount;
	}
	public void SetMediaSize(XPIFSize value) {
		// Null is checked first because calling Copy on a null reference would throw
		// NullPointerException. A non-null argument is replaced by its Copy result, and null
		// clears the field.
		if (value != null) this.mediaSize = value.Copy();
		else this.mediaSize = null;
	}
	/**
	 * Returns the stored object itself, not a copy as the setter makes.
	 */
	public XPIFSize GetMediaSize() {
		return mediaSize;
	}
	
	public void SetMediaWeightMetric(Integer value) {
		this.mediaWeightMetric = XPIF.SetInteger(value);
	}
	public Integer GetMediaWeightMetric() {
		return mediaWeightMetric;
	}
	
	public void SetMediaBackCoating(XPIFKeywordOrName value) {
		this.mediaBackCoating = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaBackCoating() {
		return mediaBackCoating;
	}
	
	public void SetMediaFrontCoating(XPIFKeywordOrName value) {
		this.mediaFrontCoating = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaFrontCoating() {
		return mediaFrontCoating;
	}
	public void SetMediaRecycled(XPIFKeywordOrName value) {
		this.mediaRecycled = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaRecycled() {
		return mediaRecycled;
	}
	public void SetMediaDescription(XPIFKeywordOrName value) {
		this.mediaDescription = XPIF.SetXPIFKeywordOrName(value);
	}
	public XPIFKeywordOrName GetMediaDescription() {
		return mediaDescription;
	}
	
	public void SetMediaGrain(String value) {
		this.mediaGrain = XPIF.SetString(value);
	}
	public String GetMediaGrain() {
		return mediaGrain;
	}
	public void SetMediaMaterial(String value) {
		this.mediaMaterial = XPIF.SetString(value);
	}
	public String GetMediaMaterial() {
		return mediaMaterial;
	}
	public void SetMediaThickness(Integer value) {
		this.mediaThickness = XPIF.SetInteger(value);
	}
	public Integer GetMediaThickness() {
		return mediaThickness;
	}
	
	/**
	 * Uses the setters rather than direct field assignment, so each value passes through its XPIF
	 * helper or XPIFSize.Copy exactly as a normal set call would.
	 */
	public XPIFMediaCollection Copy()
	{
		XPIFMediaCollection copy = new XPIFMediaCollection();
		copy.SetMediaBackCoating(this.mediaBackCoating);
		copy.SetMediaColor(this.mediaColor);
		copy.SetMediaDescription(this.mediaDescription);
		copy.SetMediaFrontCoating(this.mediaFrontCoating);
		copy.SetMediaGrain(this.mediaGrain);
		copy.SetMediaHoleCount(this.mediaHoleCount);
		copy.SetMediaInfo(this.mediaInfo);
		copy.SetMediaKey(this.mediaKey);
		copy.SetMediaMaterial(this.mediaMaterial);
		copy.SetMediaOrderCount(this.mediaOrderCount);
		copy.SetMediaPrePrinted(this.mediaPrePrinted);
		copy.SetMediaRecycled(this.mediaRecycled);
		copy.SetMediaSize(this.mediaSize);
		copy.SetMediaThickness(this.mediaThickness);
		copy.SetMediaType(this.mediaType);
		copy.SetMediaWeightMetric(this.mediaWeightMetric);
		
		return copy;
	}
}
