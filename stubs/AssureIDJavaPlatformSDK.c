/*
 * STAND-IN for the native AssureID platform library (AssureIDJavaPlatformSDK). The real library,
 * its platform service and the document readers behind it can't be had here, so this file gives
 * every native method that the SDK's Java classes declare a plain, local behaviour: state per
 * session, one reader whose picture is the image file named by the system property
 * assureid.stub.scan (a second path after the path separator is the back side), documents decoded
 * with javax.imageio.ImageIO, each PNG text chunk as a field, and events delivered through
 * AssureIDSession.dispatchEvent for subscribed types. It authenticates nothing and grants no
 * licence. The build compiles it onto the test and example classpath only, never into the jar.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SDK "SolnoTor/AssureID/SDK/"
#define TD SDK "TransactionDocument/"
#define EV SDK "Events/"
#define TX SDK "Text/"
#define L(c) "L" c ";"
#define STRING L("java/lang/String")
#define SESSION_CTOR "(" L(SDK "AssureIDSession") ")V"
#define OBJECT_CTOR "(" STRING STRING "[" L(TD "DocumentObject") ")V"
#define IMAGE_CTOR "(" STRING STRING "[" L(TD "DocumentObject") L(TD "Bitmap") ")V"
#define TEXT_CTOR "(" STRING L("java/awt/Rectangle") "D)V"
#define S(name) JNICALL Java_SolnoTor_AssureID_SDK_AssureIDSession_##name
#define CALL(kind, o, name, sig, ...) (*env)->Call##kind##Method(env, o, method(env, o, name, sig), ##__VA_ARGS__)
#define SELF (*env)->NewLocalRef(env, s->self)
#define WHY 512

/* The one reader of the stand-in. */
#define READER "StandInReader"

/* Ordinals of AssureIDSessionEventType. */
enum { DocumentAlertAdded, DocumentClassified, DocumentComplete, DocumentError, DocumentFieldChanged,
    DocumentFinalize, DocumentFlip, DocumentImageAdded, DocumentNew, DocumentRegionAdded, PlatformError,
    PlatformStatusChanged, ReaderDocumentInserted, ReaderDocumentMayBeRemoved, ReaderDocumentRemoved,
    ReaderKeyRequest, ReaderStatusChanged, TransactionComplete, TransactionNew, DocumentFirstSideClassified };
/* Ordinals of PlatformState, DocumentCompletionStatus and ClassificationMode. */
enum { Disconnected, Stopped, Ready = 4 };
enum { Success = 1, Error, Cancelled };
enum { Manual };
/* Settings that are set for all readers and for the reader alone. */
enum { DETECT, TRIGGER, DUPLEX };

/* A document being read: global references, kept while it waits for a flip and after as current. */
typedef struct
{
    jobject document, info, details, images, regions, fields;
    struct timespec started;
    int scan, waiting, quiet;
    char *back;
} Work;

typedef struct
{
    jweak self;
    unsigned subscribed;
    int state, online, sensitivity, classification, transactionMode, all[3], reader[3];
    jboolean autoDispose, chipRead, orientation, presentation;
    jobject manualType, accessKey, transaction, transactionInfo, documents;
    int transactionOpen;
    Work work;
    jthrowable thrown;
} Session;

/* Handles of sessions, samples (Document) and images (Bitmap); they start at 1 and are never reused. */
static pthread_mutex_t tableLock = PTHREAD_MUTEX_INITIALIZER;
static void **table;
static jint tableSize, tableCapacity;
static int nextId;

static jint put(void *p)
{
    pthread_mutex_lock(&tableLock);
    if (tableSize == tableCapacity)
        table = realloc(table, (tableCapacity = tableCapacity ? 2 * tableCapacity : 64) * sizeof *table);
    table[tableSize++] = p;
    jint h = tableSize;
    pthread_mutex_unlock(&tableLock);
    return h;
}

static void *get(jint h, int remove)
{
    void *p = NULL;
    pthread_mutex_lock(&tableLock);
    if (h > 0 && h <= tableSize)
    {
        p = table[h - 1];
        if (remove)
            table[h - 1] = NULL;
    }
    pthread_mutex_unlock(&tableLock);
    return p;
}

static jmethodID method(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

static jobject make(JNIEnv *env, const char *cls, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), args);
    va_end(args);
    return o;
}

static jobject callStatic(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    va_list args;
    va_start(args, sig);
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->CallStaticObjectMethodV(env, c, (*env)->GetStaticMethodID(env, c, name, sig), args);
    va_end(args);
    return o;
}

static jstring str(JNIEnv *env, const char *text)
{
    return (*env)->NewStringUTF(env, text);
}

static jobject enumValue(JNIEnv *env, const char *cls, int ordinal)
{
    char sig[128];
    snprintf(sig, sizeof sig, "()[L%s;", cls);
    return ordinal < 0 ? NULL : (*env)->GetObjectArrayElement(env, callStatic(env, cls, "values", sig), ordinal);
}

static int ordinalOf(JNIEnv *env, jobject value)
{
    return value ? CALL(Int, value, "ordinal", "()I") : -1;
}

static void replace(JNIEnv *env, jobject *slot, jobject value)
{
    if (*slot)
        (*env)->DeleteGlobalRef(env, *slot);
    *slot = value ? (*env)->NewGlobalRef(env, value) : NULL;
}

static jobject newId(JNIEnv *env)
{
    char id[16];
    snprintf(id, sizeof id, "%d", __sync_add_and_fetch(&nextId, 1));
    return str(env, id);
}

static jobject rect(JNIEnv *env, int width, int height)
{
    return make(env, "java/awt/Rectangle", "(IIII)V", 0, 0, width, height);
}

static jobjectArray array(JNIEnv *env, jobject list, const char *cls)
{
    return CALL(Object, list, "toArray", "([Ljava/lang/Object;)[Ljava/lang/Object;",
        (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, cls), NULL));
}

/* Takes a pending Java exception into why; returns whether there was one. */
static int caught(JNIEnv *env, char *why, const char *what)
{
    jthrowable t = (*env)->ExceptionOccurred(env);
    if (!t)
        return 0;
    (*env)->ExceptionClear(env);
    const char *text = (*env)->GetStringUTFChars(env, CALL(Object, t, "toString", "()" STRING), NULL);
    snprintf(why, WHY, "%s: %s", what, text);
    return 1;
}

static Session *session(jint h)
{
    return (Session *) get(h, 0);
}

static int wants(Session *s, int type)
{
    return (s->subscribed >> type & 1) && !s->thrown;
}

/* Delivers an event; an Error that escapes dispatchEvent is kept and thrown when the call returns. */
static void fire(JNIEnv *env, Session *s, int type, jobject event)
{
    jobject self = SELF;
    CALL(Void, self, "dispatchEvent", "(" L(EV "AssureIDSessionEventType") "Ljava/util/EventObject;)V",
        enumValue(env, EV "AssureIDSessionEventType", type), event);
    jthrowable t = (*env)->ExceptionOccurred(env);
    if (t)
    {
        (*env)->ExceptionClear(env);
        s->thrown = (*env)->NewGlobalRef(env, t);
    }
}

static void rethrow(JNIEnv *env, Session *s)
{
    if (s && s->thrown)
    {
        jthrowable t = s->thrown;
        s->thrown = NULL;
        (*env)->Throw(env, t);
        (*env)->DeleteGlobalRef(env, t);
    }
}

static void plainEvent(JNIEnv *env, Session *s, int type)
{
    if (wants(s, type))
        fire(env, s, type, make(env, "java/util/EventObject", "(Ljava/lang/Object;)V", SELF));
}

static void platformError(JNIEnv *env, Session *s, const char *why)
{
    if (wants(s, PlatformError))
        fire(env, s, PlatformError, make(env, EV "PlatformErrorEvent", "(" L(SDK "AssureIDSession") "Ljava/lang/Exception;)V",
            SELF, make(env, SDK "AssureIDException", "(" STRING ")V", str(env, why))));
}

static jobject readerInfo(JNIEnv *env, Session *s)
{
    jobject r = make(env, SDK "ReaderInfo", "()V");
    CALL(Void, r, "setDeviceName", "(" STRING ")V", str(env, READER));
    CALL(Void, r, "setDeviceClass", "(" STRING ")V", str(env, "Stand-in document reader"));
    CALL(Void, r, "setDeviceVersion", "(" STRING ")V", str(env, ASSUREID_VERSION));
    CALL(Void, r, "setReaderStatus", "(" L(SDK "ReaderStatus") ")V", enumValue(env, SDK "ReaderStatus", s->online));
    CALL(Void, r, "setDocumentDetectEnabled", "(Z)V", (jboolean) s->reader[DETECT]);
    CALL(Void, r, "setDocumentTriggerMode", "(" L(SDK "DocumentTriggerType") ")V",
        enumValue(env, SDK "DocumentTriggerType", s->reader[TRIGGER]));
    CALL(Void, r, "setDuplexMode", "(" L(SDK "DuplexModeType") ")V", enumValue(env, SDK "DuplexModeType", s->reader[DUPLEX]));
    CALL(Void, r, "setDocumentPresent", "(Z)V", (jboolean) s->work.waiting);
    return r;
}

/* Fires PlatformError and returns 0 unless name is the stand-in's reader. */
static int findReader(JNIEnv *env, Session *s, jstring name)
{
    const char *text = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    int found = text && strcmp(text, READER) == 0;
    if (!found)
    {
        char why[WHY];
        snprintf(why, sizeof why, "unknown reader: %s", text ? text : "(none)");
        platformError(env, s, why);
    }
    if (text)
        (*env)->ReleaseStringUTFChars(env, name, text);
    return found;
}

/* Fires PlatformError and returns 0 unless the platform can take a new document now. */
static int ready(JNIEnv *env, Session *s, jstring name)
{
    const char *why = s->state != Ready ? "the platform service is not ready"
        : s->work.waiting ? "a document is in progress" : NULL;
    if (why)
        platformError(env, s, why);
    return !why && (!name || findReader(env, s, name));
}

/* Moves the platform to a state; the reader is online exactly while the platform is Ready. */
static void setState(JNIEnv *env, Session *s, int state)
{
    int old = s->state;
    if (old == state)
        return;
    s->state = state;
    if (wants(s, PlatformStatusChanged))
        fire(env, s, PlatformStatusChanged, make(env, EV "PlatformStatusEvent",
            "(" L(SDK "AssureIDSession") L(SDK "PlatformState") L(SDK "PlatformState") ")V",
            SELF, enumValue(env, SDK "PlatformState", old), enumValue(env, SDK "PlatformState", state)));
    if (s->online != (state == Ready))
    {
        s->online = state == Ready;
        if (wants(s, ReaderStatusChanged))
            fire(env, s, ReaderStatusChanged, make(env, EV "ReaderStatusEvent",
                "(" L(SDK "AssureIDSession") L(SDK "ReaderStatus") L(SDK "ReaderInfo") ")V",
                SELF, enumValue(env, SDK "ReaderStatus", s->online), readerInfo(env, s)));
    }
}

static void transactionEvent(JNIEnv *env, Session *s, int type)
{
    if (wants(s, type))
        fire(env, s, type, make(env, EV "TransactionEvent", "(" L(SDK "AssureIDSession") L(TD "TransactionInfo") ")V",
            SELF, s->transactionInfo));
}

static void completeTransaction(JNIEnv *env, Session *s)
{
    if (s->transactionOpen)
    {
        s->transactionOpen = 0;
        transactionEvent(env, s, TransactionComplete);
    }
}

static void startTransaction(JNIEnv *env, Session *s)
{
    jobject info = make(env, TD "TransactionInfo", "()V");
    CALL(Void, info, "setId", "(" STRING ")V", newId(env));
    CALL(Void, info, "setTimestamp", "(Ljava/util/Date;)V", make(env, "java/util/Date", "()V"));
    jobject transaction = make(env, TD "Transaction", "()V");
    CALL(Void, transaction, "setTransactionInfo", "(" L(TD "TransactionInfo") ")V", info);
    replace(env, &s->transaction, transaction);
    replace(env, &s->transactionInfo, info);
    replace(env, &s->documents, make(env, "java/util/ArrayList", "()V"));
    CALL(Void, transaction, "setDocuments", "([" L(TD "Document") ")V", array(env, s->documents, TD "Document"));
    s->transactionOpen = 1;
    transactionEvent(env, s, TransactionNew);
}

/* A DocumentEvent carries the document; the other document events its info and one part. */
static void documentEvent(JNIEnv *env, Session *s, Work *w, int type, const char *cls, const char *setter,
    const char *sig, jobject part)
{
    if (w->quiet || !wants(s, type))
        return;
    jobject e = make(env, cls ? cls : EV "DocumentEvent", SESSION_CTOR, SELF);
    CALL(Void, e, "setTransactionInfo", "(" L(TD "TransactionInfo") ")V", s->transactionInfo);
    if (part)
    {
        CALL(Void, e, "setDocumentInfo", "(" L(TD "DocumentInfo") ")V", w->info);
        CALL(Void, e, setter, sig, part);
    }
    else
        CALL(Void, e, "setDocument", "(" L(TD "Document") ")V", w->document);
    fire(env, s, type, e);
}

static void publish(JNIEnv *env, Work *w)
{
    CALL(Void, w->document, "setImages", "([" L(TD "DocumentImage") ")V", array(env, w->images, TD "DocumentImage"));
    CALL(Void, w->document, "setRegions", "([" L(TD "DocumentRegion") ")V", array(env, w->regions, TD "DocumentRegion"));
    CALL(Void, w->document, "setFields", "([" L(TD "DocumentField") ")V", array(env, w->fields, TD "DocumentField"));
}

static void add(JNIEnv *env, Work *w, jobject list, jobject part)
{
    CALL(Boolean, list, "add", "(Ljava/lang/Object;)Z", part);
    publish(env, w);
}

static jobjectArray references(JNIEnv *env, jobject part)
{
    return (*env)->NewObjectArray(env, part ? 1 : 0, (*env)->FindClass(env, TD "DocumentObject"), part);
}

static jobject genericType(JNIEnv *env, int documentClass)
{
    jobject value = enumValue(env, TD "DocumentClass", documentClass);
    jobject name = CALL(Object, value, "name", "()" STRING);
    jobject type = make(env, TD "DocumentType", "()V");
    CALL(Void, type, "setDocumentClass", "(" L(TD "DocumentClass") ")V", value);
    CALL(Void, type, "setName", "(" STRING ")V", name);
    CALL(Void, type, "setClassName", "(" STRING ")V", name);
    CALL(Void, type, "setIsGenericType", "(Z)V", JNI_TRUE);
    return type;
}

static jlong elapsed(struct timespec *since)
{
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return (now.tv_sec - since->tv_sec) * 1000 + (now.tv_nsec - since->tv_nsec) / 1000000;
}

static void release(JNIEnv *env, Work *w)
{
    jobject *refs[] = { &w->document, &w->info, &w->details, &w->images, &w->regions, &w->fields };
    for (size_t i = 0; i < sizeof refs / sizeof *refs; i++)
        replace(env, refs[i], NULL);
    free(w->back);
    w->back = NULL;
    w->waiting = 0;
}

/* Reads a whole stream; a gzip-compressed sample is read through GZIPInputStream. */
static jbyteArray readStream(JNIEnv *env, jobject stream, char *why)
{
    if (!stream)
    {
        snprintf(why, WHY, "no sample stream");
        return NULL;
    }
    jobject out = make(env, "java/io/ByteArrayOutputStream", "()V");
    jbyteArray buffer = (*env)->NewByteArray(env, 8192);
    for (jint count; (count = CALL(Int, stream, "read", "([B)I", buffer)) > 0;)
        CALL(Void, out, "write", "([BII)V", buffer, 0, count);
    if (caught(env, why, "the sample stream could not be read"))
        return NULL;
    jbyteArray bytes = CALL(Object, out, "toByteArray", "()[B");
    jbyte magic[2];
    if ((*env)->GetArrayLength(env, bytes) < 2)
        return bytes;
    (*env)->GetByteArrayRegion(env, bytes, 0, 2, magic);
    if ((unsigned char) magic[0] != 0x1f || (unsigned char) magic[1] != 0x8b)
        return bytes;
    jobject gzip = make(env, "java/util/zip/GZIPInputStream", "(Ljava/io/InputStream;)V",
        make(env, "java/io/ByteArrayInputStream", "([B)V", bytes));
    return caught(env, why, "the sample stream could not be read") ? NULL : readStream(env, gzip, why);
}

static jbyteArray readFile(JNIEnv *env, const char *path, char *why)
{
    FILE *f = path && *path ? fopen(path, "rb") : NULL;
    if (!f)
    {
        snprintf(why, WHY, "no picture on the reader's glass: %s", path && *path ? path : "assureid.stub.scan names none");
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    jbyte *bytes = malloc(size > 0 ? size : 1);
    size = fread(bytes, 1, size, f);
    fclose(f);
    jbyteArray result = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, result, 0, size, bytes);
    free(bytes);
    return result;
}

static jobject decode(JNIEnv *env, jbyteArray sample, char *why)
{
    jobject image = callStatic(env, "javax/imageio/ImageIO", "read", "(Ljava/io/InputStream;)Ljava/awt/image/BufferedImage;",
        make(env, "java/io/ByteArrayInputStream", "([B)V", sample));
    if (caught(env, why, "the picture could not be decoded"))
        return NULL;
    if (!image)
        snprintf(why, WHY, "the picture is in no format that ImageIO reads");
    return image;
}

static jobject bitmap(JNIEnv *env, jobject image)
{
    return make(env, TD "Bitmap", "(I)V", put((*env)->NewGlobalRef(env, image)));
}

static jstring latin1(JNIEnv *env, const unsigned char *text, size_t length)
{
    jchar *chars = malloc((length + 1) * sizeof *chars);
    for (size_t i = 0; i < length; i++)
        chars[i] = text[i];
    jstring result = (*env)->NewString(env, chars, length);
    free(chars);
    return result;
}

/* One paragraph of one line, and a character for each char of the text, all over the region. */
static jobject regionText(JNIEnv *env, jstring text, int width, int height)
{
    jsize length = (*env)->GetStringLength(env, text);
    jobjectArray characters = (*env)->NewObjectArray(env, length, (*env)->FindClass(env, TX "TextCharacter"), NULL);
    for (jsize i = 0; i < length; i++)
    {
        jchar c;
        (*env)->PushLocalFrame(env, 16);
        (*env)->GetStringRegion(env, text, i, 1, &c);
        jobject character = make(env, TX "TextCharacter", TEXT_CTOR, (*env)->NewString(env, &c, 1), rect(env, width, height), 1.0);
        CALL(Void, character, "setChar", "(C)V", c);
        (*env)->SetObjectArrayElement(env, characters, i, character);
        (*env)->PopLocalFrame(env, NULL);
    }
    jobject line = make(env, TX "TextLine", TEXT_CTOR, text, rect(env, width, height), 1.0);
    CALL(Void, line, "setCharacters", "([" L(TX "TextCharacter") ")V", characters);
    CALL(Void, line, "setDetail", "(Z)V", JNI_TRUE);
    jobject paragraph = make(env, TX "TextParagraph", TEXT_CTOR, text, rect(env, width, height), 1.0);
    CALL(Void, paragraph, "setLines", "([" L(TX "TextLine") ")V", (*env)->NewObjectArray(env, 1, (*env)->GetObjectClass(env, line), line));
    jobject result = make(env, TX "DocumentRegionText", TEXT_CTOR, text, rect(env, width, height), 1.0);
    CALL(Void, result, "setParagraphs", "([" L(TX "TextParagraph") ")V",
        (*env)->NewObjectArray(env, 1, (*env)->GetObjectClass(env, paragraph), paragraph));
    return result;
}

static unsigned long bigEndian(const unsigned char *p)
{
    return (unsigned long) p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3];
}

/* Each tEXt chunk (keyword, NUL, Latin-1 text) of a PNG picture gives a field of the region. */
static void addFields(JNIEnv *env, Session *s, Work *w, jbyteArray sample, jobject region, int width, int height)
{
    jsize size = (*env)->GetArrayLength(env, sample);
    jbyte *bytes = (*env)->GetByteArrayElements(env, sample, NULL);
    const unsigned char *p = (const unsigned char *) bytes;
    if (size > 8 && memcmp(p, "\x89PNG\r\n\x1a\n", 8) == 0)
    {
        for (unsigned long at = 8, length; at + 12 <= (unsigned long) size; at += 12 + length)
        {
            length = bigEndian(p + at);
            if (length > size - at - 12)
                break;
            const unsigned char *data = p + at + 8;
            size_t keywordLength = strnlen((const char *) data, length);
            if (memcmp(p + at + 4, "tEXt", 4) != 0 || keywordLength == length)
                continue;
            (*env)->PushLocalFrame(env, 16);
            jstring keyword = latin1(env, data, keywordLength);
            jstring text = latin1(env, data + keywordLength + 1, length - keywordLength - 1);
            jobject field = make(env, TD "DocumentField", OBJECT_CTOR, newId(env), keyword, references(env, region));
            CALL(Void, field, "setDisplayName", "(" STRING ")V", keyword);
            CALL(Void, field, "setValue", "(Ljava/lang/Object;)V", text);
            CALL(Void, field, "setValueType", "(Ljava/lang/Class;)V", (*env)->GetObjectClass(env, text));
            CALL(Void, field, "setText", "(" L(TX "DocumentRegionText") ")V", regionText(env, text, width, height));
            add(env, w, w->fields, field);
            documentEvent(env, s, w, DocumentFieldChanged, EV "DocumentFieldEvent", "setField", "(" L(TD "DocumentField") ")V", field);
            (*env)->PopLocalFrame(env, NULL);
        }
    }
    (*env)->ReleaseByteArrayElements(env, sample, bytes, JNI_ABORT);
}

/* Reads one side from its picture: an image, a region of the whole picture, and its fields. */
static int addSide(JNIEnv *env, Session *s, Work *w, jbyteArray sample, int side, char *why)
{
    jobject picture = sample ? decode(env, sample, why) : NULL;
    if (!picture)
        return 0;
    int width = CALL(Int, picture, "getWidth", "()I"), height = CALL(Int, picture, "getHeight", "()I");
    if (side == 0)
        CALL(Void, w->info, "setSize", "(Ljava/awt/Dimension;)V", make(env, "java/awt/Dimension", "(II)V", width, height));
    jobject image = make(env, TD "DocumentImage", IMAGE_CTOR, newId(env), str(env, "White"), references(env, NULL), bitmap(env, picture));
    CALL(Void, image, "setSide", "(" L(TD "DocumentSide") ")V", enumValue(env, TD "DocumentSide", side));
    add(env, w, w->images, image);
    documentEvent(env, s, w, DocumentImageAdded, EV "DocumentImageEvent", "setImage", "(" L(TD "DocumentImage") ")V", image);
    jobject region = make(env, TD "DocumentRegion", IMAGE_CTOR, newId(env), str(env, side ? "Back" : "Front"),
        references(env, image), bitmap(env, picture));
    CALL(Void, region, "setRectangle", "(Ljava/awt/Rectangle;)V", rect(env, width, height));
    add(env, w, w->regions, region);
    documentEvent(env, s, w, DocumentRegionAdded, EV "DocumentRegionEvent", "setRegion", "(" L(TD "DocumentRegion") ")V", region);
    addFields(env, s, w, sample, region, width, height);
    jobject type = CALL(Object, w->info, "getDocumentType", "()" L(TD "DocumentType"));
    CALL(Void, w->details, side ? "setDocumentTypeBack" : "setDocumentTypeFront", "(" L(TD "DocumentType") ")V", type);
    return 1;
}

/* Creates the document; unless it is only loaded, it joins the current transaction and is announced. */
static void begin(JNIEnv *env, Session *s, Work *w, jbyteArray sample, int scan, int unknown)
{
    release(env, w);
    clock_gettime(CLOCK_MONOTONIC, &w->started);
    w->scan = scan;
    jobject info = make(env, TD "DocumentInfo", "()V");
    replace(env, &w->info, info);
    CALL(Void, info, "setId", "(" STRING ")V", newId(env));
    CALL(Void, info, "setTimestamp", "(Ljava/util/Date;)V", make(env, "java/util/Date", "()V"));
    CALL(Void, info, "setResult", "(" L(TD "AuthenticationResult") ")V", enumValue(env, TD "AuthenticationResult", 2));
    CALL(Void, info, "setDocumentType", "(" L(TD "DocumentType") ")V",
        !unknown && s->classification == Manual && s->manualType ? s->manualType : genericType(env, 0));
    if (scan)
        CALL(Void, info, "setReaderInfo", "(" L(SDK "ReaderInfo") ")V", readerInfo(env, s));
    jobject document = make(env, TD "Document", "(I)V", put(sample ? (*env)->NewGlobalRef(env, sample) : NULL));
    replace(env, &w->document, document);
    replace(env, &w->details, make(env, TD "ClassificationDetails", "()V"));
    replace(env, &w->images, make(env, "java/util/ArrayList", "()V"));
    replace(env, &w->regions, make(env, "java/util/ArrayList", "()V"));
    replace(env, &w->fields, make(env, "java/util/ArrayList", "()V"));
    CALL(Void, document, "setDocumentInfo", "(" L(TD "DocumentInfo") ")V", info);
    CALL(Void, document, "setClassificationDetails", "(" L(TD "ClassificationDetails") ")V", w->details);
    CALL(Void, document, "setAlerts", "([" L(TD "DocumentAlert") ")V",
        (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, TD "DocumentAlert"), NULL));
    CALL(Void, document, "setProperties", "([" L(TD "DocumentProperty") ")V",
        (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, TD "DocumentProperty"), NULL));
    CALL(Void, document, "setIsSampleAvailable", "(Z)V", (jboolean) (sample != NULL));
    publish(env, w);
    if (w->quiet)
        return;
    if (!s->transactionOpen)
        startTransaction(env, s);
    CALL(Boolean, s->documents, "add", "(Ljava/lang/Object;)Z", document);
    CALL(Void, s->transaction, "setDocuments", "([" L(TD "Document") ")V", array(env, s->documents, TD "Document"));
    if (scan)
        plainEvent(env, s, ReaderDocumentInserted);
    documentEvent(env, s, w, DocumentNew, NULL, NULL, NULL, NULL);
}

/* Ends the document with a completion status and fires the events that close it. */
static void end(JNIEnv *env, Session *s, Work *w, int status, const char *why)
{
    w->waiting = 0;
    CALL(Void, w->info, "setCompletionStatus", "(" L(TD "DocumentCompletionStatus") ")V",
        enumValue(env, TD "DocumentCompletionStatus", status));
    if (status == Error)
        CALL(Void, w->info, "setDocumentError", "(" STRING ")V", str(env, why));
    CALL(Void, w->info, "setElapsedTime", "(I)V", (jint) elapsed(&w->started));
    if (status == Error)
        documentEvent(env, s, w, DocumentError, NULL, NULL, NULL, NULL);
    else if (status == Success)
        documentEvent(env, s, w, DocumentClassified, NULL, NULL, NULL, NULL);
    documentEvent(env, s, w, DocumentComplete, NULL, NULL, NULL, NULL);
    if (w->scan)
    {
        plainEvent(env, s, ReaderDocumentMayBeRemoved);
        plainEvent(env, s, ReaderDocumentRemoved);
    }
    documentEvent(env, s, w, DocumentFinalize, NULL, NULL, NULL, NULL);
    if (!w->quiet && s->transactionMode == 0)
        completeTransaction(env, s);
}

/* Reads a document's front; a scan in duplex mode then waits for continueDocument or a cancel. */
static void process(JNIEnv *env, Session *s, Work *w, jbyteArray sample, char *why, int scan, int unknown, const char *back)
{
    begin(env, s, w, sample, scan, unknown);
    if (!addSide(env, s, w, sample, 0, why))
        end(env, s, w, Error, why);
    else
    {
        documentEvent(env, s, w, DocumentFirstSideClassified, NULL, NULL, NULL, NULL);
        if (scan && s->reader[DUPLEX] == 1)
        {
            w->back = back ? strdup(back) : NULL;
            w->waiting = 1;
            plainEvent(env, s, DocumentFlip);
        }
        else
            end(env, s, w, Success, NULL);
    }
}

static jstring property(JNIEnv *env, const char *name)
{
    return callStatic(env, "java/lang/System", "getProperty", "(" STRING ")" STRING, str(env, name));
}

/* A scan on the reader: its picture is the file that assureid.stub.scan names. */
static void scan(JNIEnv *env, jint h, jstring name, int all, int unknown)
{
    Session *s = session(h);
    if (s && ready(env, s, all ? NULL : name))
    {
        char why[WHY] = "";
        jstring paths = property(env, "assureid.stub.scan");
        const char *separator = (*env)->GetStringUTFChars(env, property(env, "path.separator"), NULL);
        char *front = paths ? strdup((*env)->GetStringUTFChars(env, paths, NULL)) : NULL;
        char *back = front ? strstr(front, separator) : NULL;
        if (back)
        {
            *back = 0;
            back += strlen(separator);
        }
        process(env, s, &s->work, readFile(env, front, why), why, 1, unknown, back);
        free(front);
    }
    rethrow(env, s);
}

JNIEXPORT jstring JNICALL Java_SolnoTor_AssureID_SDK_Module_getVersion(JNIEnv *env, jclass c)
{
    return str(env, ASSUREID_VERSION);
}

JNIEXPORT void JNICALL Java_SolnoTor_AssureID_SDK_TransactionDocument_Document_free(JNIEnv *env, jclass c, jint h)
{
    jobject sample = get(h, 1);
    if (sample)
        (*env)->DeleteGlobalRef(env, sample);
}

JNIEXPORT void JNICALL Java_SolnoTor_AssureID_SDK_TransactionDocument_Document_saveSample(JNIEnv *env, jclass c, jint h,
    jobject stream, jboolean compressed)
{
    jobject sample = get(h, 0);
    if (!sample || !stream)
    {
        (*env)->ThrowNew(env, (*env)->FindClass(env, SDK "AssureIDException"), sample ? "no stream" : "no sample to save");
        return;
    }
    jobject out = compressed ? make(env, "java/util/zip/GZIPOutputStream", "(Ljava/io/OutputStream;)V", stream) : stream;
    if (!(*env)->ExceptionCheck(env))
        CALL(Void, out, "write", "([B)V", sample);
    if (compressed && !(*env)->ExceptionCheck(env))
        CALL(Void, out, "finish", "()V");
    jthrowable cause = (*env)->ExceptionOccurred(env);
    if (cause)
    {
        (*env)->ExceptionClear(env);
        (*env)->Throw(env, make(env, SDK "AssureIDException", "(" STRING "Ljava/lang/Throwable;)V",
            str(env, "the sample could not be saved"), cause));
    }
}

JNIEXPORT void JNICALL Java_SolnoTor_AssureID_SDK_TransactionDocument_Bitmap_free(JNIEnv *env, jclass c, jint h)
{
    Java_SolnoTor_AssureID_SDK_TransactionDocument_Document_free(env, c, h);
}

JNIEXPORT jobject JNICALL Java_SolnoTor_AssureID_SDK_TransactionDocument_Bitmap_getImage(JNIEnv *env, jclass c, jint h)
{
    return (*env)->NewLocalRef(env, get(h, 0));
}

JNIEXPORT jint S(alloc)(JNIEnv *env, jclass c, jobject self)
{
    Session *s = calloc(1, sizeof *s);
    s->self = (*env)->NewWeakGlobalRef(env, self);
    /* Defaults: Normal sensitivity, Auto classification, detect on, AutoTrigger, Simplex. */
    s->sensitivity = 1;
    s->classification = 2;
    s->all[DETECT] = s->reader[DETECT] = 1;
    s->all[TRIGGER] = s->reader[TRIGGER] = 1;
    return put(s);
}

JNIEXPORT void S(free)(JNIEnv *env, jclass c, jint h)
{
    Session *s = get(h, 1);
    if (!s)
        return;
    release(env, &s->work);
    jobject *refs[] = { &s->manualType, &s->accessKey, &s->transaction, &s->transactionInfo, &s->documents };
    for (size_t i = 0; i < sizeof refs / sizeof *refs; i++)
        replace(env, refs[i], NULL);
    (*env)->DeleteWeakGlobalRef(env, s->self);
    free(s);
}

#define FLAG(Name, member) \
    JNIEXPORT jboolean S(get##Name)(JNIEnv *env, jclass c, jint h) { Session *s = session(h); return s && s->member; } \
    JNIEXPORT void S(set##Name)(JNIEnv *env, jclass c, jint h, jboolean v) { Session *s = session(h); if (s) s->member = v; }
#define CHOICE_GET(Name, member, cls) \
    JNIEXPORT jobject S(get##Name)(JNIEnv *env, jclass c, jint h) \
    { Session *s = session(h); return s ? enumValue(env, cls, s->member) : NULL; }
#define CHOICE(Name, member, cls) CHOICE_GET(Name, member, cls) \
    JNIEXPORT void S(set##Name)(JNIEnv *env, jclass c, jint h, jobject v) \
    { Session *s = session(h); if (s) s->member = ordinalOf(env, v); }

FLAG(AutoDispose, autoDispose)
FLAG(ContactlessChipReadEnabled, chipRead)
FLAG(OrientationCorrection, orientation)
FLAG(PresentationCorrection, presentation)
CHOICE(AuthenticationSensitivity, sensitivity, SDK "AuthenticationSensitivityType")
CHOICE(ClassificationMode, classification, SDK "ClassificationMode")
CHOICE(TransactionMode, transactionMode, SDK "TransactionModeType")
CHOICE_GET(DocumentTriggerMode, all[TRIGGER], SDK "DocumentTriggerType")
CHOICE_GET(DuplexMode, all[DUPLEX], SDK "DuplexModeType")

JNIEXPORT jboolean S(getDocumentDetectEnabled)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s && s->all[DETECT];
}

/* Detect, trigger and duplex are set for all readers, or for one, which its ReaderInfo shows. */
static void setReader(JNIEnv *env, jint h, jstring name, int index, int value)
{
    Session *s = session(h);
    if (s && !name)
        s->all[index] = value;
    if (s && (!name || findReader(env, s, name)))
        s->reader[index] = value;
    rethrow(env, s);
}

JNIEXPORT void S(setDocumentDetectEnabled__IZ)(JNIEnv *env, jclass c, jint h, jboolean v)
{
    setReader(env, h, NULL, DETECT, v);
}

JNIEXPORT void S(setDocumentDetectEnabled__ILjava_lang_String_2Z)(JNIEnv *env, jclass c, jint h, jstring name, jboolean v)
{
    if (name)
        setReader(env, h, name, DETECT, v);
    else
        findReader(env, session(h), name);
}

JNIEXPORT void S(setDocumentTriggerMode__ILSolnoTor_AssureID_SDK_DocumentTriggerType_2)(JNIEnv *env, jclass c, jint h, jobject v)
{
    setReader(env, h, NULL, TRIGGER, ordinalOf(env, v));
}

JNIEXPORT void S(setDocumentTriggerMode__ILjava_lang_String_2LSolnoTor_AssureID_SDK_DocumentTriggerType_2)(JNIEnv *env,
    jclass c, jint h, jstring name, jobject v)
{
    if (name)
        setReader(env, h, name, TRIGGER, ordinalOf(env, v));
    else
        findReader(env, session(h), name);
}

JNIEXPORT void S(setDuplexMode__ILSolnoTor_AssureID_SDK_DuplexModeType_2)(JNIEnv *env, jclass c, jint h, jobject v)
{
    setReader(env, h, NULL, DUPLEX, ordinalOf(env, v));
}

JNIEXPORT void S(setDuplexMode__ILjava_lang_String_2LSolnoTor_AssureID_SDK_DuplexModeType_2)(JNIEnv *env, jclass c,
    jint h, jstring name, jobject v)
{
    if (name)
        setReader(env, h, name, DUPLEX, ordinalOf(env, v));
    else
        findReader(env, session(h), name);
}

JNIEXPORT jobject S(getManualDocumentType)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s ? (*env)->NewLocalRef(env, s->manualType) : NULL;
}

JNIEXPORT void S(setManualDocumentType)(JNIEnv *env, jclass c, jint h, jobject v)
{
    Session *s = session(h);
    if (s)
        replace(env, &s->manualType, v);
}

JNIEXPORT void S(setReaderAccessKey)(JNIEnv *env, jclass c, jint h, jstring v)
{
    Session *s = session(h);
    if (s)
        replace(env, &s->accessKey, v);
}

JNIEXPORT void S(subscribeEvent)(JNIEnv *env, jclass c, jint h, jobject type)
{
    Session *s = session(h);
    if (s)
        s->subscribed |= 1u << ordinalOf(env, type);
}

JNIEXPORT void S(unsubscribeEvent)(JNIEnv *env, jclass c, jint h, jobject type)
{
    Session *s = session(h);
    if (s)
        s->subscribed &= ~(1u << ordinalOf(env, type));
}

JNIEXPORT jobject S(getPlatformStatus)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s ? enumValue(env, SDK "PlatformState", s->state) : NULL;
}

JNIEXPORT jboolean S(getIsConnected)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s && s->state != Disconnected;
}

/* open and startService make the platform Ready, close Disconnected, stopService Stopped. */
static void platform(JNIEnv *env, jint h, int connect, int first, int then)
{
    Session *s = session(h);
    if (s && (connect || s->state != Disconnected))
    {
        setState(env, s, first);
        setState(env, s, then);
    }
    rethrow(env, s);
}

JNIEXPORT void S(open)(JNIEnv *env, jclass c, jint h) { platform(env, h, 1, Ready, Ready); }
JNIEXPORT void S(close)(JNIEnv *env, jclass c, jint h) { platform(env, h, 1, Disconnected, Disconnected); }
JNIEXPORT void S(startService)(JNIEnv *env, jclass c, jint h) { platform(env, h, 0, Ready, Ready); }
JNIEXPORT void S(stopService)(JNIEnv *env, jclass c, jint h) { platform(env, h, 0, Stopped, Stopped); }
JNIEXPORT void S(restartService)(JNIEnv *env, jclass c, jint h) { platform(env, h, 0, Stopped, Ready); }

static jstring version(JNIEnv *env, jint h)
{
    return session(h) ? str(env, ASSUREID_VERSION) : NULL;
}

JNIEXPORT jstring S(getLibraryVersion)(JNIEnv *env, jclass c, jint h) { return version(env, h); }
JNIEXPORT jstring S(getSoftwareVersion)(JNIEnv *env, jclass c, jint h) { return version(env, h); }

/* The stand-in holds no licence: nothing is activated, and there is no key, customer or date. */
JNIEXPORT jobject S(getLicenseInfo)(JNIEnv *env, jclass c, jint h)
{
    return session(h) ? make(env, SDK "LicenseInfo", "()V") : NULL;
}

JNIEXPORT jobjectArray S(getActiveReaders)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s ? (*env)->NewObjectArray(env, s->online, (*env)->FindClass(env, SDK "ReaderInfo"), s->online ? readerInfo(env, s) : NULL) : NULL;
}

JNIEXPORT jobject S(getReaderInfo)(JNIEnv *env, jclass c, jint h, jstring name)
{
    Session *s = session(h);
    const char *text = s && name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    jobject info = text && strcmp(text, READER) == 0 ? readerInfo(env, s) : NULL;
    if (text)
        (*env)->ReleaseStringUTFChars(env, name, text);
    return info;
}

/* Clears the access key and asks for one, giving the key it held as the uncorrected key. */
JNIEXPORT void S(resetDevice)(JNIEnv *env, jclass c, jint h, jstring name)
{
    Session *s = session(h);
    if (s && findReader(env, s, name))
    {
        jobject key = (*env)->NewLocalRef(env, s->accessKey);
        replace(env, &s->accessKey, NULL);
        if (wants(s, ReaderKeyRequest))
        {
            jobject e = make(env, EV "ReaderKeyRequestEvent", SESSION_CTOR, SELF);
            CALL(Void, e, "setUncorrectedKey", "(" STRING ")V", key);
            fire(env, s, ReaderKeyRequest, e);
        }
    }
    rethrow(env, s);
}

JNIEXPORT jobjectArray S(getDocumentTypes)(JNIEnv *env, jclass c, jint h)
{
    if (!session(h))
        return NULL;
    jsize count = (*env)->GetArrayLength(env, callStatic(env, TD "DocumentClass", "values", "()[" L(TD "DocumentClass")));
    jobjectArray types = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, TD "DocumentType"), NULL);
    for (jsize i = 0; i < count; i++)
        (*env)->SetObjectArrayElement(env, types, i, genericType(env, i));
    return types;
}

JNIEXPORT void S(triggerNewDocument)(JNIEnv *env, jclass c, jint h) { scan(env, h, NULL, 1, 0); }
JNIEXPORT void S(triggerNewDocumentOnDevice)(JNIEnv *env, jclass c, jint h, jstring name) { scan(env, h, name, 0, 0); }
JNIEXPORT void S(scanUnknownDocument)(JNIEnv *env, jclass c, jint h) { scan(env, h, NULL, 1, 1); }
JNIEXPORT void S(scanUnknownDocumentOnDevice)(JNIEnv *env, jclass c, jint h, jstring name) { scan(env, h, name, 0, 1); }

JNIEXPORT void S(triggerNewDocumentFromSample)(JNIEnv *env, jclass c, jint h, jobject stream)
{
    Session *s = session(h);
    if (s && ready(env, s, NULL))
    {
        char why[WHY] = "";
        process(env, s, &s->work, readStream(env, stream, why), why, 0, 0, NULL);
    }
    rethrow(env, s);
}

/* A document read from a sample without events; it joins no transaction and is not current. */
JNIEXPORT jobject S(loadDocumentFromSample)(JNIEnv *env, jclass c, jint h, jobject stream)
{
    Session *s = session(h);
    if (!s)
        return NULL;
    Work w = { .quiet = 1 };
    char why[WHY] = "";
    process(env, s, &w, readStream(env, stream, why), why, 0, 0, NULL);
    jobject document = (*env)->NewLocalRef(env, w.document);
    release(env, &w);
    return document;
}

JNIEXPORT void S(continueDocument)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    if (s && s->work.waiting)
    {
        char why[WHY] = "";
        s->work.waiting = 0;
        if (addSide(env, s, &s->work, readFile(env, s->work.back, why), 1, why))
            end(env, s, &s->work, Success, NULL);
        else
            end(env, s, &s->work, Error, why);
    }
    rethrow(env, s);
}

static void stop(JNIEnv *env, jint h, int status)
{
    Session *s = session(h);
    if (s && s->work.waiting)
        end(env, s, &s->work, status, NULL);
    rethrow(env, s);
}

JNIEXPORT void S(cancelDocumentFlip)(JNIEnv *env, jclass c, jint h) { stop(env, h, Success); }
JNIEXPORT void S(cancelDocument)(JNIEnv *env, jclass c, jint h) { stop(env, h, Cancelled); }

/* Completes the open transaction, if any, and starts the next. */
JNIEXPORT void S(newTransaction)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    if (s)
    {
        completeTransaction(env, s);
        startTransaction(env, s);
    }
    rethrow(env, s);
}

JNIEXPORT jobject S(getCurrentDocument)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s ? (*env)->NewLocalRef(env, s->work.document) : NULL;
}

JNIEXPORT jobject S(getCurrentTransaction)(JNIEnv *env, jclass c, jint h)
{
    Session *s = session(h);
    return s ? (*env)->NewLocalRef(env, s->transaction) : NULL;
}
