package com.lorvodex.tiny.internal;

public class NamedRecord extends BaseRequest {

    public int typeCode;

    public int subtypeCode;

    public byte[] payload;

    public long timestamp2;

    public String label;

    public NamedRecord() {
        setLevel(Level2.NAMED_RECORD);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null
                || ReflectHelper.resolveClass(this)
                != ReflectHelper.resolveClass(o)) {
            return false;
        }

        if (!super.equals(o)) return false;

        NamedRecord that = (NamedRecord) o;

        return timestamp2 == that.timestamp2;
    }

    @Override
    public int hashCode() {
        try {
            Object[] value = {new Object[]{key, LongTaskHolder.boxLong(timestamp2)}};
            return ObjectUnwrapper.intProvider.invoke(value).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public String toString() {
        return key;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
