package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Tag;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

import java.util.List;

// The personals tag dictionary: tags for men (boy) and for women (girl).
public class TagDictJson extends PduJson<TagDictJson.TagDict> {

    public static class TagDict {
        private List<Tag> boy;
        private List<Tag> girl;

        public List<Tag> getBoy() {
            return boy;
        }

        public List<Tag> getGirl() {
            return girl;
        }
    }
}
