package app.data;

public class ColumnInfo  {
    public String name;
    public int length;
    public int indexType;
    public String type;
    public int precision;
    public int scale;
    public boolean nullable;


    public boolean isSerializable(){
        return true;
    }

    public int getSerialVersion(){
        return 6;
    }


    public void writeTo(DataStream bw){
        bw.writeString(name);
        bw.writeString(type);
        bw.writeInt(length);
        bw.writeInt(precision);
        bw.writeInt(scale);
        bw.writeBool(nullable);
    }

    public void readFrom(DataStream ms2){
        name = ms2.readString();
        type = ms2.readString();
        length = ms2.readInt();
        precision = ms2.readInt();
        scale = ms2.readInt();
        nullable =  ms2.readBool();
    }
}
