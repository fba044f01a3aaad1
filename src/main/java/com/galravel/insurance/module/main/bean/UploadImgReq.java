/*
 * Pairs a userId with a list of UploadImage entries; both public fields stay null until set.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

public class UploadImgReq  {
    public String userId;
    public List<UploadImage> imgList;
}
