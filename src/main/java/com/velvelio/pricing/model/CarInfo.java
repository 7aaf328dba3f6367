package com.velvelio.pricing.model;

/**
 * The pricing form's record.
 */
public class CarInfo extends com.velvelio.pricing.model.request.CarInfo {
}
