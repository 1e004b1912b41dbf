// Stand-in for the Branch SDK (io.branch.sdk.android:library), which no registry here serves.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    private String title = "";
    private String canonicalIdentifier = "";
    private ContentMetadata contentMetadata = new ContentMetadata();

    public BranchUniversalObject setTitle(String title) { this.title = title; return this; }
    public String getTitle() { return title; }
    public BranchUniversalObject setCanonicalIdentifier(String id) { canonicalIdentifier = id; return this; }
    public String getCanonicalIdentifier() { return canonicalIdentifier; }
    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) { contentMetadata = metadata; return this; }
    public ContentMetadata getContentMetadata() { return contentMetadata; }
}
